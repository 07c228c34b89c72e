package com.wellebex.patient.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;

class PatientListActivity$1 extends OnItemClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7900, 7901});
	}

	PatientListActivity$1(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public native void onItemClickEffective(AdapterView<?> parent, View v,
			int position, long id);
}
