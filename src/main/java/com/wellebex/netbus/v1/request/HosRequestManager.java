/*
 * Covers the hospital's areas, departments, clinics, schedules and doctors, plus the in-hospital
 * navigation data. There are three service codes: 60300 for areas and departments, 60301 for
 * doctors and 60390 for navigation. Every method builds a small BaseJSONObject from its arguments,
 * or uses an empty one. It then passes the body to the inherited postRest together with a service
 * code, a sub code and the response class the reply is parsed into. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;
import com.wellebex.netbus.v1.response.hos.HosClinicDetailRes;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.netbus.v1.response.hos.HosDocDetailRes;
import com.wellebex.netbus.v1.response.hos.HosDocFollowRes;
import com.wellebex.netbus.v1.response.hos.HosDocShareRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListPageRes;
import com.wellebex.netbus.v1.response.hos.HosMyDocListPageRes;
import com.wellebex.netbus.v1.response.hos.HosMyDocNumRes;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffDetailRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.netbus.v1.response.hos.HosNaviDetailRes;
import com.wellebex.netbus.v1.response.hos.HosNaviFloorRes;
import com.wellebex.netbus.v1.response.hos.HosNaviInnerRes;
import com.wellebex.netbus.v1.response.hos.HosOffLocRes;

/**
 * 医院(院区、科室、门诊、医生)的请求。服务号 60300 (院区与科室)，60301 (医生)，子号见下。
 */
public class HosRequestManager extends BaseRequestManager {

	/**
	 * Sub codes restart at 100 for each service, so a sub code names an endpoint only together
	 * with its service code. Pairing a doctor sub code with SERVICE_HOS compiles but reaches a
	 * different endpoint.
	 */
	private static final String SERVICE_HOS = "60300";
	private static final String SERVICE_DOC = "60301";

	/** 院区与科室 */
	private static final String SUB_AREA_LIST = "100";
	private static final String SUB_OFF_CATEGORY = "101";
	private static final String SUB_OFF_LIST = "102";
	private static final String SUB_OFF_DETAIL = "103";
	private static final String SUB_CLINIC_LIST = "104";
	private static final String SUB_CLINIC_DETAIL = "105";
	private static final String SUB_CLINIC_DATE = "106";
	private static final String SUB_GENERAL_SCH = "107";
	private static final String SUB_DOC_TITLE = "108";

	/** 医生 */
	private static final String SUB_DOC_DETAIL = "100";
	private static final String SUB_DOC_CLINIC = "101";
	private static final String SUB_DOC_FOLLOW = "102";
	private static final String SUB_DOC_UNFOLLOW = "103";
	private static final String SUB_DOC_FOLLOW_STATUS = "104";
	private static final String SUB_DOC_FOLLOW_LIST = "105";
	private static final String SUB_DOC_SHARE = "106";
	private static final String SUB_OFF_DOC_LIST = "107";
	private static final String SUB_DOC_FOLLOW_NUM = "108";

	/** 院区列表 */
	public static void getHosAreaListRes(Context context, IHttpRequestListener<HosAreaListRes> listener) {
		// Sends an empty body with no filter.
		postRest(context, SERVICE_HOS, SUB_AREA_LIST, new BaseJSONObject(), listener, HosAreaListRes.class);
	}

	/** 科室分类(列表)，hosAreaId 为 null 时为全院 */
	public static void getOffCategoryRes(Context context, Long hosAreaId, IHttpRequestListener<HosOffCategoryRes> listener) {
		postRest(context, SERVICE_HOS, SUB_OFF_CATEGORY, param("hosAreaId", hosAreaId), listener, HosOffCategoryRes.class);
	}

	/** 挂号用的科室分类(列表)，keyWord 为空时为全部 */
	public static void getOffSubjectList(Context context, String keyWord, Long hosAreaId,
			IHttpRequestListener<HosOffCategoryRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// This uses the same endpoint as getOffCategoryRes. The only differences are the keyWord
		// key and the fixed isRegister value "1".
		param.put("keyWord", keyWord);
		param.put("hosAreaId", hosAreaId);
		param.put("isRegister", "1");
		postRest(context, SERVICE_HOS, SUB_OFF_CATEGORY, param, listener, HosOffCategoryRes.class);
	}

	/** 某一分类下的科室(列表) */
	public static void getOffListRes(Context context, Long hosAreaId, String keyWord, String cateValue,
			IHttpRequestListener<HosOffListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("hosAreaId", hosAreaId);
		param.put("keyWord", keyWord);
		param.put("cateValue", cateValue);
		postRest(context, SERVICE_HOS, SUB_OFF_LIST, param, listener, HosOffListRes.class);
	}

	/** 科室介绍 */
	public static void getOffDetailRes(Context context, long offId, IHttpRequestListener<HosOffDetailRes> listener) {
		// The Java name offId is sent under the key sectId. getOffDocListRes uses the same key for
		// the department.
		postRest(context, SERVICE_HOS, SUB_OFF_DETAIL, param("sectId", offId), listener, HosOffDetailRes.class);
	}

	/** 某一分类下可挂号的门诊(列表) */
	public static void getOffClinicListRes(Context context, String keyWord, Long hosAreaId, String cateValue,
			IHttpRequestListener<HosClinicListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("keyWord", keyWord);
		param.put("hosAreaId", hosAreaId);
		param.put("cateValue", cateValue);
		postRest(context, SERVICE_HOS, SUB_CLINIC_LIST, param, listener, HosClinicListRes.class);
	}

	/** 门诊详情 */
	public static void getOffClinicDetailRes(Context context, long clinicId, IHttpRequestListener<HosClinicDetailRes> listener) {
		// The Java name clinicId is sent under the key deptId. getGeneralSchListRes uses the same
		// key for the clinic.
		postRest(context, SERVICE_HOS, SUB_CLINIC_DETAIL, param("deptId", clinicId), listener, HosClinicDetailRes.class);
	}

	/** 可预约的日期范围 */
	public static void getClinicDateListRes(Context context, IHttpRequestListener<HosClinicDateRes> listener) {
		postRest(context, SERVICE_HOS, SUB_CLINIC_DATE, new BaseJSONObject(), listener, HosClinicDateRes.class);
	}

	/**
	 * 门诊的排班(分页): 医生(专家)与普通号, 按日期、出诊类型、职称筛选, 为 null 的条件不筛选
	 *
	 * @param regType 0 预约 1 当日
	 */
	public static void getGeneralSchListRes(Context context, long deptId, Long hosAreaId, int regType, String date,
			Integer schType, String title, int pageOff, int numPerPage,
			IHttpRequestListener<HosGeneralSchListPageRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("deptId", deptId);
		param.put("hosAreaId", hosAreaId);
		param.put("regType", regType);
		// Some keys differ from the Java names: date goes as schDate and title as titleCode.
		// deptId, regType, pageOff and numPerPage are primitives, so they are always present.
		param.put("schDate", date);
		param.put("schType", schType);
		param.put("titleCode", title);
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		postRest(context, SERVICE_HOS, SUB_GENERAL_SCH, param, listener, HosGeneralSchListPageRes.class);
	}

	/** 医生职称(列表) */
	public static void getDoctorTitleListRes(Context context, IHttpRequestListener<HosDoctorTitleRes> listener) {
		postRest(context, SERVICE_HOS, SUB_DOC_TITLE, new BaseJSONObject(), listener, HosDoctorTitleRes.class);
	}

	/** 医生详情(含当前用户是否关注) */
	public static void getDocDetailRes(Context context, long docId, IHttpRequestListener<HosDocDetailRes> listener) {
		postRest(context, SERVICE_DOC, SUB_DOC_DETAIL, param("docId", docId), listener, HosDocDetailRes.class);
	}

	/** 医生出诊的门诊(列表)，hosAreaId 为 null 时为全部院区 */
	public static void getDocClinicListRes(Context context, Long docId, Long hosAreaId,
			IHttpRequestListener<HosClinicListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// docId is a boxed Long here, unlike the primitive long in the other doctor calls, so a
		// null can be put.
		param.put("docId", docId);
		param.put("hosAreaId", hosAreaId);
		postRest(context, SERVICE_DOC, SUB_DOC_CLINIC, param, listener, HosClinicListRes.class);
	}

	/** 关注医生(需登录) */
	public static void getFollowDocRes(Context context, long docId, IHttpRequestListener<HosDocFollowRes> listener) {
		// Follow, unfollow and status all send only docId and all parse a HosDocFollowRes. They
		// differ only by sub code, so swapping the constants silently changes the action.
		postRest(context, SERVICE_DOC, SUB_DOC_FOLLOW, param("docId", docId), listener, HosDocFollowRes.class);
	}

	/** 取消关注医生(需登录) */
	public static void getUnFollowDocRes(Context context, long docId, IHttpRequestListener<HosDocFollowRes> listener) {
		postRest(context, SERVICE_DOC, SUB_DOC_UNFOLLOW, param("docId", docId), listener, HosDocFollowRes.class);
	}

	/** 是否已关注医生 */
	public static void getFollowStatusRes(Context context, long docId, IHttpRequestListener<HosDocFollowRes> listener) {
		postRest(context, SERVICE_DOC, SUB_DOC_FOLLOW_STATUS, param("docId", docId), listener, HosDocFollowRes.class);
	}

	/** 我关注的医生(分页)，pageOff 从 1 起 */
	public static void getFollowDocListRes(Context context, int pageOff, int numPerPage,
			IHttpRequestListener<HosMyDocListPageRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// Both paging values are primitives and are always sent. Per the method comment, pages
		// count from 1.
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		postRest(context, SERVICE_DOC, SUB_DOC_FOLLOW_LIST, param, listener, HosMyDocListPageRes.class);
	}

	/** 我关注的医生数 */
	public static void getFollowDocNumRes(Context context, IHttpRequestListener<HosMyDocNumRes> listener) {
		postRest(context, SERVICE_DOC, SUB_DOC_FOLLOW_NUM, new BaseJSONObject(), listener, HosMyDocNumRes.class);
	}

	/** 医生的分享内容 */
	public static void getDocShareRes(Context context, long docId, IHttpRequestListener<HosDocShareRes> listener) {
		postRest(context, SERVICE_DOC, SUB_DOC_SHARE, param("docId", docId), listener, HosDocShareRes.class);
	}

	/** 科室的医生(分页) */
	public static void getOffDocListRes(Context context, long sectId, Long hosAreaId, int pageOff, int numPerPage,
			IHttpRequestListener<HosDoctorListPageRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The department goes under sectId, the key getOffDetailRes also uses. hosAreaId is boxed
		// and may be null, while the paging values are always sent.
		param.put("sectId", sectId);
		param.put("hosAreaId", hosAreaId);
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		postRest(context, SERVICE_DOC, SUB_OFF_DOC_LIST, param, listener, HosDoctorListPageRes.class);
	}

	/** 医院导航 */
	private static final String SERVICE_NAVI = "60390";
	private static final String SUB_NAVI_DETAIL = "100";
	private static final String SUB_NAVI_INNER = "101";
	private static final String SUB_NAVI_FLOOR = "102";
	private static final String SUB_NAVI_OFFLOC = "103";

	/** 院区导航信息(地址、电话、交通、坐标)，hosAreaId 为 null 时为主院区 */
	public static void getHosNaviRes(Context context, Long hosAreaId, IHttpRequestListener<HosNaviDetailRes> listener) {
		// This call and getHosNaviInnerRes send the same hosAreaId body. They differ only by sub
		// code and response class.
		postRest(context, SERVICE_NAVI, SUB_NAVI_DETAIL, param("hosAreaId", hosAreaId), listener, HosNaviDetailRes.class);
	}

	/** 院区导航图与其上的楼栋，hosAreaId 为 null 时为主院区 */
	public static void getHosNaviInnerRes(Context context, Long hosAreaId, IHttpRequestListener<HosNaviInnerRes> listener) {
		postRest(context, SERVICE_NAVI, SUB_NAVI_INNER, param("hosAreaId", hosAreaId), listener, HosNaviInnerRes.class);
	}

	/** 楼栋的楼层(列表, 由低到高)，每层带平面图与其上的科室 */
	public static void getHosNaviFloorRes(Context context, long buildId, IHttpRequestListener<HosNaviFloorRes> listener) {
		// Keyed by a building id rather than an area id.
		postRest(context, SERVICE_NAVI, SUB_NAVI_FLOOR, param("buildId", buildId), listener, HosNaviFloorRes.class);
	}

	/** 院区内全部科室位置(列表)，hosAreaId 为 0 时为主院区 */
	public static void getHosNaviOffLocRes(Context context, long hosAreaId, IHttpRequestListener<HosOffLocRes> listener) {
		// hosAreaId is a primitive long here, so the main area is requested with 0 instead of the
		// null used by the other navigation calls.
		postRest(context, SERVICE_NAVI, SUB_NAVI_OFFLOC, param("hosAreaId", hosAreaId), listener, HosOffLocRes.class);
	}
}
