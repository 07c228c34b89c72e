/*
 * Opens PatientDetailActivity for a tapped patient row and passes the row's PatientListRes as the
 * "patientDetail" extra.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

class PatientListRowClickListener extends OnItemClickEffectiveListener {
	PatientListActivity activity;

	static {
		fixHelper.fixfunc(new int[]{7900, 7901});
	}

	PatientListRowClickListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent, View v,
			int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A null item, or an item of any other type, fails the instanceof test, and the tap is
		// ignored.
		if (item instanceof PatientListRes) {
			Intent intent = new Intent(activity, PatientDetailActivity.class);
			intent.putExtra("patientDetail", (PatientListRes) item);
			activity.startActivity(intent);
		}
	}
}
