package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class PatientListRequestListener implements IHttpRequestListener<PatientListRes> {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7289, 7290, 7291, 7292});
	}

	PatientListRequestListener(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onSuccess(PatientListRes data,
			List<PatientListRes> dataList, String html) {
		PatientListActivity.access$3(this$0);
		PatientListActivity.access$7(this$0, dataList == null || dataList.isEmpty()
				? PatientListActivity.access$8() : PatientListActivity.access$6());
		PatientListActivity.access$9(this$0, dataList);
		// 列表加载后才可添加(要按已有人数判断上限)
		PatientListActivity.access$4(this$0).setOnClickListener(PatientListActivity.access$5(this$0));
	}

	@Override
	public void onFail(String kind, String errMsg) {
		PatientListActivity.access$3(this$0);
		PatientListActivity.access$7(this$0, PatientListActivity.access$10())
				.setOnClickListener(new PatientListRetryClickListener(this));
	}
}
