package com.wellebex.patient.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

class PatientListActivity$2 implements AdapterView.OnItemLongClickListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7177, 7178});
	}

	PatientListActivity$2(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public native boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
