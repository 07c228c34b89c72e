package com.wellebex.patient.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListForSelectActivity$1 extends OnClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListForSelectActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{5290, 5291});
	}

	PatientListForSelectActivity$1(PatientListForSelectActivity activity) {
		this$0 = activity;
	}

	@Override
	public native void onClickEffective(View view);
}
