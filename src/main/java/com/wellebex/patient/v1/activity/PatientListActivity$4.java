package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class PatientListActivity$4 implements IHttpRequestListener<PatientListRes> {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7289, 7290, 7291, 7292});
	}

	PatientListActivity$4(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public native void onSuccess(PatientListRes data,
			List<PatientListRes> dataList, String html);

	@Override
	public native void onFail(String kind, String errMsg);
}
