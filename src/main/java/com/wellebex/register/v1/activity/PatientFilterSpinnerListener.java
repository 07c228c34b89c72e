/*
 * Turns a spinner position into the activity's filter and reloads the list. Position 0 clears the
 * filter, and the last position selects deleted patients by setting patIsDeleted to "Y". A
 * position in between reads dataList at position - 1, because the spinner has one extra leading
 * entry.
 */
package com.wellebex.register.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class PatientFilterSpinnerListener implements
		CustomSpinnper.OnItemSeletedListener {
	final PatientListRequestListener requestListener;
	private final List dataList;

	PatientFilterSpinnerListener(PatientListRequestListener requestListener,
			List dataList) {
		this.requestListener = requestListener;
		this.dataList = dataList;
	}

	@Override
	public void onItemSeleted(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			this.requestListener.activity.selectedPatId = null;
			this.requestListener.activity.patIsDeleted = null;
		} else if (position == -1 + this.requestListener.activity.patNameList.size()) {
			this.requestListener.activity.selectedPatId = null;
			this.requestListener.activity.patIsDeleted = "Y";
		} else if ((!Handler_Verify.isListTNull(this.dataList))
				&& (this.dataList.get(position - 1) != null)) {
			this.requestListener.activity.selectedPatId = ((PatientListRes) this.dataList
					.get(position - 1)).getPatId();
			this.requestListener.activity.patIsDeleted = null;
		}
		this.requestListener.activity.myRegLvList.startRefreshing();
	}
}
