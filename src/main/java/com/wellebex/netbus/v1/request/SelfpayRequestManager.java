/*
 * Sends the self-service payment queries under service 60410. These cover paged pending and
 * history lists, pending details looked up by card or by visit, and one history record's detail.
 * Each method fills a JSON body and passes it with a sub code and response class to the inherited
 * postRest. The two getSelfpayPendingDetailRes overloads share a response type but go to different
 * sub codes; the caller picks one by the argument list it passes.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHistroyListRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingListRes;

import org.json.JSONArray;

/**
 * 自助缴费的请求：待缴列表、待缴明细、缴费历史与详情。服务号 60410，子号见下。
 */
public class SelfpayRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60410";

	private static final String SUB_PENDING_LIST = "100";
	/** 待缴明细，按就诊卡 */
	private static final String SUB_PENDING_DETAIL = "101";
	/** 待缴明细，按就诊(费用、挂号序号) */
	private static final String SUB_PENDING_DETAIL_BY_VISIT = "102";
	private static final String SUB_HISTROY_LIST = "103";
	private static final String SUB_HISTROY_DETAIL = "104";

	/**
	 * 待缴费列表(分页)
	 *
	 * @param pageOff 页码
	 * @param numPerPage 每页条数
	 * @param startTime 开始日期 yyyy-MM-dd，null 为不限
	 * @param endTime 结束日期 yyyy-MM-dd，null 为不限
	 */
	public static void getSelfpayPendingListRes(Context context, int pageOff, int numPerPage, long patId,
			String startTime, String endTime, IHttpRequestListener<SelfpayPendingListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The method's pageOff and numPerPage go out as pageNo and pageSize. For example, pageOff
		// 2 with numPerPage 20 is sent as pageNo 2 and pageSize 20.
		param.put("pageNo", pageOff);
		param.put("pageSize", numPerPage);
		param.put("patId", patId);
		// The date strings are passed through untouched, with no formatting or range check here.
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		postRest(context, SERVICE_CODE, SUB_PENDING_LIST, param, listener, SelfpayPendingListRes.class);
	}

	/** 待缴明细：就诊人(和就诊卡)的全部未缴费用 */
	public static void getSelfpayPendingDetailRes(Context context, Long patId, Long pcId,
			IHttpRequestListener<SelfpayPendingDetailRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// Both ids are boxed and either may be null. This overload is chosen by its four-argument
		// shape and uses sub code 101.
		param.put("patId", patId);
		param.put("pcId", pcId);
		postRest(context, SERVICE_CODE, SUB_PENDING_DETAIL, param, listener, SelfpayPendingDetailRes.class);
	}

	/**
	 * 待缴明细：按就诊查询
	 *
	 * @param fees 费用项，null 为该次就诊的全部
	 * @param queryType 查询方式，1 为按就诊
	 * @param accessVisitNo 挂号序号，null 为全部就诊
	 */
	public static void getSelfpayPendingDetailRes(Context context, Long patId, JSONArray fees, Integer patCardType,
			String patCardNo, int queryType, String accessVisitNo, IHttpRequestListener<SelfpayPendingDetailRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		// fees is put as a nested JSONArray, and the boxed patCardType may be null.
		param.put("fees", fees);
		param.put("patCardType", patCardType);
		param.put("patCardNo", patCardNo);
		// queryType is a primitive int, so a value is always sent.
		param.put("queryType", queryType);
		param.put("accessVisitNo", accessVisitNo);
		postRest(context, SERVICE_CODE, SUB_PENDING_DETAIL_BY_VISIT, param, listener, SelfpayPendingDetailRes.class);
	}

	/**
	 * 缴费历史(分页)
	 *
	 * @param start 开始日期 yyyy-MM-dd
	 * @param end 结束日期 yyyy-MM-dd
	 */
	public static void getSelfpayHistroyListRes(Context context, long patId, int pageOff, int numPerPage, String start,
			String end, IHttpRequestListener<SelfpayHistroyListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		// Uses the same pageNo and pageSize keys as the pending list. patId is a primitive here,
		// so it is always sent.
		param.put("pageNo", pageOff);
		param.put("pageSize", numPerPage);
		param.put("startTime", start);
		param.put("endTime", end);
		postRest(context, SERVICE_CODE, SUB_HISTROY_LIST, param, listener, SelfpayHistroyListRes.class);
	}

	/** 缴费历史详情 */
	public static void getSelfpayHistroyDetailRes(Context context, long patId, long costId, long orderId,
			IHttpRequestListener<SelfpayHisDetailRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		param.put("costId", costId);
		// All three ids are primitives and always sent, so the caller must hold costId and orderId
		// together with patId.
		param.put("orderId", orderId);
		postRest(context, SERVICE_CODE, SUB_HISTROY_DETAIL, param, listener, SelfpayHisDetailRes.class);
	}
}
