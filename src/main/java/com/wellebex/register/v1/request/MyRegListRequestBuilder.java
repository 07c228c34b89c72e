/*
 * Wraps the patient-list and registration-list requests in static methods. Both are sent with the
 * application object from Ioc as the Context, and their results go to the caller's listener.
 */
package com.wellebex.register.v1.request;

import com.wellebex.core.app.Ioc;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.netbus.v1.response.register.RegisterPageListRes;

/**
 * 我的挂号列表用到的请求(用应用的 Context 发出)
 */
public class MyRegListRequestBuilder {

	/** 就诊人列表, 供筛选 */
	public static void buildPatientListRequest(IHttpRequestListener<PatientListRes> listener) {
		PatientRequestManager.getPatientListRes(Ioc.getIoc().getApplication(), listener);
	}

	/**
	 * 挂号订单的一页; 分页模型按 (每页条数, 页码) 给出
	 *
	 * @param patId 就诊人, null 为全部
	 * @param patIsDeleted "Y" 为已删除就诊人的订单
	 */
	public static void buildListRequest(Long patId, String patIsDeleted, int numPerPage, int pageOff,
			IHttpRequestListener<RegisterPageListRes> listener) {
		// The manager takes the page offset before the page size, the reverse of this method's
		// parameter order, so the two arguments are swapped here.
		RegisterRequestManager.getRegListRes(Ioc.getIoc().getApplication(), patId, patIsDeleted, pageOff, numPerPage,
				listener);
	}
}
