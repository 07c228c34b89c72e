/*
 * Queries the symptom guide on service 60510: body parts, their sub parts, symptoms for all parts
 * or for one part, and departments for a symptom. Each method builds a body of one or two keys and
 * passes it to the inherited postRest with its sub code and response class. The symptom calls take
 * sex as a plain int, and IguideSexEnum supplies the named value for it.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

/**
 * 智能导诊的请求。服务号 60510。
 */
public class IguideRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60510";
	private static final String SUB_BODY_LIST = "100";
	private static final String SUB_SUB_BODY_LIST = "101";
	private static final String SUB_SYMPTOM_LIST = "102";
	private static final String SUB_SUB_SYMPTOM_LIST = "103";
	private static final String SUB_DEPT_LIST = "104";

	/** 身体部位列表 */
	public static void getBodyListRes(Context context, IHttpRequestListener<BodyRegionsRes> listener) {
		postRest(context, SERVICE_CODE, SUB_BODY_LIST, new BaseJSONObject(), listener, BodyRegionsRes.class);
	}

	/** 部位的子部位; 没有子部位时只有部位自己 */
	public static void getSubBodyListRes(Context context, long bodyPartId, IHttpRequestListener<BodyRegionsRes> listener) {
		// Both part calls parse a BodyRegionsRes, so the top list and a part's sub list are read
		// with the same type.
		postRest(context, SERVICE_CODE, SUB_SUB_BODY_LIST, param("bodyPartId", bodyPartId), listener, BodyRegionsRes.class);
	}

	/** 所有症状 */
	public static void getSymptomListRes(Context context, int sex, IHttpRequestListener<DiseaseSymptomsRes> listener) {
		// sex is a plain int and is always sent. IguideSexEnum.QUERY_SEX.getValue() gives 0, the
		// value for no sex filter.
		postRest(context, SERVICE_CODE, SUB_SYMPTOM_LIST, param("sex", sex), listener, DiseaseSymptomsRes.class);
	}

	/** 部位的症状 */
	public static void getSubSymptomListRes(Context context, long bodyPartId, int sex,
			IHttpRequestListener<DiseaseSymptomsRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The part-specific call sends bodyPartId next to the same sex key, so the two symptom
		// calls differ by that key and by sub code.
		param.put("bodyPartId", bodyPartId);
		param.put("sex", sex);
		postRest(context, SERVICE_CODE, SUB_SUB_SYMPTOM_LIST, param, listener, DiseaseSymptomsRes.class);
	}

	/** 症状推荐的科室 */
	public static void getIguideDeptListRes(Context context, long sympId, IHttpRequestListener<IguideDeptRes> listener) {
		// Keyed by sympId, a symptom id. The reply is an IguideDeptRes.
		postRest(context, SERVICE_CODE, SUB_DEPT_LIST, param("sympId", sympId), listener, IguideDeptRes.class);
	}

	/** 查询症状时的性别 */
	public static enum IguideSexEnum {
		/** 不限性别 */
		QUERY_SEX(0);

		/**
		 * This is the int a caller passes as the sex argument of the symptom calls. It is read
		 * through getValue because those parameters take an int, not the enum.
		 */
		private final int value;

		private IguideSexEnum(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
