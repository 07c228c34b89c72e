package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ali.fixHelper;

class PatientPhoneModifyActivity$1 implements Toolbar.OnMenuItemClickListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientPhoneModifyActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7957, 7958});
	}

	PatientPhoneModifyActivity$1(PatientPhoneModifyActivity activity) {
		this$0 = activity;
	}

	@Override
	public native boolean onMenuItemClick(MenuItem menuItem);
}
