/*
 * Handles the patient list response for PatientListActivity through its static helpers. Both
 * outcomes end the progress view. Success picks the empty or success state and builds the adapter
 * from the list. Failure turns the fail view into a retry button.
 */
package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class PatientListRequestListener implements IHttpRequestListener<PatientListRes> {
	PatientListActivity activity;

	static {
		fixHelper.fixfunc(new int[]{7289, 7290, 7291, 7292});
	}

	PatientListRequestListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PatientListRes data,
			List<PatientListRes> dataList, String html) {
		PatientListActivity.doEndProgress(activity);
		PatientListActivity.doSetViewByStatus(activity, dataList == null || dataList.isEmpty()
				? PatientListActivity.getEmptyViewStatus() : PatientListActivity.getSuccessViewStatus());
		// This call is made for empty and null results as well, before the add button gets its
		// listener.
		PatientListActivity.doInitAdapter(activity, dataList);
		// 列表加载后才可添加(要按已有人数判断上限)
		PatientListActivity.getAddButton(activity).setOnClickListener(PatientListActivity.getAddPatientListener(activity));
	}

	@Override
	public void onFail(String kind, String errMsg) {
		PatientListActivity.doEndProgress(activity);
		// The retry listener receives this listener so it can reach the activity and rerun
		// getUserPatList.
		PatientListActivity.doSetViewByStatus(activity, PatientListActivity.getFailViewStatus())
				.setOnClickListener(new PatientListRetryClickListener(this));
	}
}
