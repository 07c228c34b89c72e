package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

class PatientListRowClickListener extends OnItemClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7900, 7901});
	}

	PatientListRowClickListener(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent, View v,
			int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PatientListRes) {
			Intent intent = new Intent(this$0, PatientDetailActivity.class);
			intent.putExtra("patientDetail", (PatientListRes) item);
			this$0.startActivity(intent);
		}
	}
}
