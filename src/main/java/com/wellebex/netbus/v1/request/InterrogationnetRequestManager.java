/*
 * Serves online consultation on service 60600. It lists online doctors page by page, lists the
 * services a doctor offers, creates a consultation order from the patient's description and
 * images, and reads one order or the user's order list. Each method fills a BaseJSONObject from
 * its arguments and passes it to the inherited postRest with a sub code from 100 to 104 and the
 * reply class. Creation and detail both parse an InterrogationnetRegRes.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocPageListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;

import org.json.JSONArray;

import java.util.List;

/**
 * 在线问诊: 在线医生、医生的问诊业务、问诊单
 */
public class InterrogationnetRequestManager extends BaseRequestManager {
	private static final String SERVICE_CODE = "60600";
	private static final String SUB_DOC_LIST = "100";
	private static final String SUB_CONS_BIZ = "101";
	private static final String SUB_CONS_CREATE = "102";
	private static final String SUB_CONS_DETAIL = "103";
	private static final String SUB_CONS_LIST = "104";

	/** 在线医生(分页), sectId为null时为全部科室 */
	public static void getDocListRes(Context context, Long sectId, int pageOff, int numPerPage,
			IHttpRequestListener<InterrogationnetDocPageListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// sectId is boxed and may be null, while pageOff and numPerPage are primitives and are
		// always sent.
		param.put("sectId", sectId);
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		postRest(context, SERVICE_CODE, SUB_DOC_LIST, param, listener, InterrogationnetDocPageListRes.class);
	}

	/** 医生开通的问诊业务(列表) */
	public static void getConsBizTypeListRes(Context context, Long docId, IHttpRequestListener<DocConsBizRes> listener) {
		// docId is a boxed Long here, so the one-key body may carry a null.
		postRest(context, SERVICE_CODE, SUB_CONS_BIZ, param("docId", docId), listener, DocConsBizRes.class);
	}

	/** 提交病情描述, 生成待支付的问诊单; images为图片的Base64 */
	public static void createConsultationRes(Context context, long docId, long bizId, long patId, String patWords,
			List<String> images, IHttpRequestListener<InterrogationnetRegRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The three ids are primitives and are always sent. patWords is put as given.
		param.put("docId", docId);
		param.put("bizId", bizId);
		param.put("patId", patId);
		param.put("patWords", patWords);
		// The list is wrapped in an org.json JSONArray so the images go out as one JSON array of
		// strings. Each entry must already be Base64 text, because nothing is encoded here.
		param.put("images", new JSONArray(images));
		postRest(context, SERVICE_CODE, SUB_CONS_CREATE, param, listener, InterrogationnetRegRes.class);
	}

	/** 问诊单详情 */
	public static void getConsultationByIdRes(Context context, long consId, IHttpRequestListener<InterrogationnetRegRes> listener) {
		// Reads one order into the same InterrogationnetRegRes that creation returns.
		postRest(context, SERVICE_CODE, SUB_CONS_DETAIL, param("consId", consId), listener, InterrogationnetRegRes.class);
	}

	/** 我的问诊单(分页), 参数为null时取全部 */
	public static void getConsultationListRes(Context context, Integer pageOff, Integer numPerPage, String status,
			Long patId, IHttpRequestListener<InterrogationnetRegListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// Every filter here is boxed or a String, so any of them may be null. The paging values,
		// unlike in getDocListRes, can therefore be left out.
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		param.put("status", status);
		param.put("patId", patId);
		postRest(context, SERVICE_CODE, SUB_CONS_LIST, param, listener, InterrogationnetRegListRes.class);
	}
}
