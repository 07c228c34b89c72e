package com.wellebex.patient.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListActivity$3 extends OnClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7212, 7213});
	}

	PatientListActivity$3(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public native void onClickEffective(View v);
}
