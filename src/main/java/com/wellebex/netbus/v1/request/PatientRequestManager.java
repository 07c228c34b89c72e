/*
 * Manages patients and their medical cards. Patients use service 60200 and cards use 60210, each
 * with sub codes counted from 100. Most methods build a BaseJSONObject, often starting from the
 * inherited param helper and adding keys, then hand it to postRest with a sub code and the reply
 * class. getCardNewDetail is the exception: it builds the URL itself and calls CloudUtil.ajaxPost
 * so that a time-aware listener can be used. Card calls are keyed by patId and pcId, and patient
 * calls by patId alone.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardAddHelpRes;
import com.wellebex.netbus.v1.response.patient.PatientCardAddRes;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.netbus.v1.response.patient.PatientMedCardRes;

/**
 * 就诊人与就诊卡的请求。服务号 60200 (就诊人)，60210 (就诊卡)，子号见下。
 */
public class PatientRequestManager extends BaseRequestManager {

	/**
	 * Both services start their sub codes at 100, so a sub code means an endpoint only together
	 * with its service code.
	 */
	private static final String SERVICE_PATIENT = "60200";
	private static final String SERVICE_CARD = "60210";

	/** 就诊人：列表、详情、默认就诊人、添加、修改、删除、设/取消默认 */
	private static final String SUB_PAT_LIST = "100";
	private static final String SUB_PAT_DETAIL = "101";
	private static final String SUB_PAT_DEFAULT = "102";
	private static final String SUB_PAT_ADD = "103";
	private static final String SUB_PAT_MODIFY = "104";
	private static final String SUB_PAT_DELETE = "105";
	private static final String SUB_PAT_SET_DEFAULT = "106";
	private static final String SUB_PAT_CANCEL_DEFAULT = "107";

	/** 就诊卡 */
	private static final String SUB_CARD_LIST = "100";
	private static final String SUB_CARD_DETAIL = "101";
	private static final String SUB_CARD_NEW_DETAIL = "102";
	private static final String SUB_CARD_SET_DEFAULT = "103";
	private static final String SUB_CARD_CANCEL_DEFAULT = "104";
	private static final String SUB_CARD_DELETE = "105";
	private static final String SUB_CARD_TYPE_LIST = "106";
	private static final String SUB_CARD_QUERY = "107";
	private static final String SUB_CARD_HELP = "108";
	private static final String SUB_CARD_ADD = "109";
	private static final String SUB_CARD_MED_SUBMIT = "110";
	private static final String SUB_CARD_SMS = "111";
	private static final String SUB_CARD_VOICE = "112";
	private static final String SUB_CARD_VERIFY = "113";

	/** 当前账号的就诊人列表 */
	public static void getPatientListRes(Context context, IHttpRequestListener<PatientListRes> listener) {
		// Sends an empty body. There is no argument to filter by.
		postRest(context, SERVICE_PATIENT, SUB_PAT_LIST, new BaseJSONObject(), listener, PatientListRes.class);
	}

	/**
	 * Fetches one patient by patId into PatientDetailRes, the same type that add, modify and the
	 * default lookup return.
	 */
	public static void getPatientDetailRes(Context context, long patId, IHttpRequestListener<PatientDetailRes> listener) {
		postRest(context, SERVICE_PATIENT, SUB_PAT_DETAIL, param("patId", patId), listener, PatientDetailRes.class);
	}

	/** 默认就诊人，没有时 data 为 null */
	public static void getDefaultPatientRes(Context context, IHttpRequestListener<PatientDetailRes> listener) {
		postRest(context, SERVICE_PATIENT, SUB_PAT_DEFAULT, new BaseJSONObject(), listener, PatientDetailRes.class);
	}

	/**
	 * 添加就诊人
	 *
	 * @param defaultPatFlag Y/N
	 * @param sex 0 女 1 男，可为 null
	 * @param birthday yyyy-MM-dd，可为 null
	 */
	public static void addPatientRes(Context context, String phoneNo, String idCardNo, String email, String patName,
			String addr, String postNo, String workUnit, String isMarry, String relation, String defaultPatFlag,
			Integer sex, String birthday, String guardianName, String guardianIdCardNo,
			IHttpRequestListener<PatientDetailRes> listener) {
		// The many String parameters are positional and adjacent, so swapping two arguments still
		// compiles and sends a value under the wrong key. Each key matches its Java name.
		BaseJSONObject param = new BaseJSONObject();
		param.put("phoneNo", phoneNo);
		param.put("idCardNo", idCardNo);
		param.put("email", email);
		param.put("patName", patName);
		param.put("addr", addr);
		param.put("postNo", postNo);
		param.put("workUnit", workUnit);
		param.put("isMarry", isMarry);
		param.put("relation", relation);
		param.put("defaultPatFlag", defaultPatFlag);
		// sex is a boxed Integer, so a null can be put. Per the method comment, 0 is female and 1
		// is male.
		param.put("sex", sex);
		param.put("birthday", birthday);
		param.put("guardianName", guardianName);
		param.put("guardianIdCardNo", guardianIdCardNo);
		postRest(context, SERVICE_PATIENT, SUB_PAT_ADD, param, listener, PatientDetailRes.class);
	}

	/** 修改就诊人，为 null 的项不修改 */
	public static void modifyPatientRes(Context context, Long patId, String patName, String phoneNo, String idCardNo,
			String relation, String defaultPatFlag, IHttpRequestListener<PatientDetailRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// Here patId is a boxed Long, unlike the primitive long in the delete and default calls.
		param.put("patId", patId);
		param.put("patName", patName);
		param.put("phoneNo", phoneNo);
		param.put("idCardNo", idCardNo);
		param.put("relation", relation);
		param.put("defaultPatFlag", defaultPatFlag);
		postRest(context, SERVICE_PATIENT, SUB_PAT_MODIFY, param, listener, PatientDetailRes.class);
	}

	public static void deletePatientRes(Context context, long patId, IHttpRequestListener<Boolean> listener) {
		// Delete, set default and cancel default each send only patId and return a Boolean. They
		// differ only by sub code, so swapping the constants changes the action.
		postRest(context, SERVICE_PATIENT, SUB_PAT_DELETE, param("patId", patId), listener, Boolean.class);
	}

	public static void setDefaultPatientRes(Context context, long patId, IHttpRequestListener<Boolean> listener) {
		postRest(context, SERVICE_PATIENT, SUB_PAT_SET_DEFAULT, param("patId", patId), listener, Boolean.class);
	}

	public static void cancelDefaultPatientRes(Context context, long patId, IHttpRequestListener<Boolean> listener) {
		postRest(context, SERVICE_PATIENT, SUB_PAT_CANCEL_DEFAULT, param("patId", patId), listener, Boolean.class);
	}

	/** 就诊人的就诊卡(列表) */
	public static void getPatientCardListRes(Context context, long patId, IHttpRequestListener<PatientCardListRes> listener) {
		postRest(context, SERVICE_CARD, SUB_CARD_LIST, param("patId", patId), listener, PatientCardListRes.class);
	}

	/** 就诊卡详情，卡已不存在时 data 为 null */
	public static void getPatientCardDetailRes(Context context, long patId, long pcId,
			IHttpRequestListener<PatientCardListRes> listener) {
		// param returns the body it creates, and further keys are then added to it before sending.
		BaseJSONObject param = param("patId", patId);
		param.put("pcId", pcId);
		postRest(context, SERVICE_CARD, SUB_CARD_DETAIL, param, listener, PatientCardListRes.class);
	}

	/** 从医院重新查询就诊卡(含认证状态与时间)，pcId 为 null 时取默认卡；回调带服务器时间 */
	public static void getCardNewDetail(Context context, long patId, Long pcId,
			IHttpRequestTimeListener<PatientCardListRes> listener) {
		// pcId is a boxed Long, so a null can be put to ask for the default card.
		BaseJSONObject param = param("patId", patId);
		param.put("pcId", pcId);
		// This bypasses postRest: it builds the URL from the card service and sub code 102 itself.
		// That lets the IHttpRequestTimeListener be wrapped in a CommonCallBack for
		// CloudUtil.ajaxPost, along with the inherited request header and security config.
		String serverUrl = WellebexUrlManager.getRestBusUrl(SERVICE_CARD, SUB_CARD_NEW_DETAIL);
		CloudUtil.ajaxPost(serverUrl, param, getRestRequestHeader(true), context,
				new CommonCallBack<PatientCardListRes>(listener), PatientCardListRes.class, getBaseSecurityConfig());
	}

	public static void setDefaultPatientCardRes(Context context, long pcId, IHttpRequestListener<Boolean> listener) {
		// Set default, cancel default and delete for a card each send only pcId and parse a
		// Boolean. They differ only by sub code.
		postRest(context, SERVICE_CARD, SUB_CARD_SET_DEFAULT, param("pcId", pcId), listener, Boolean.class);
	}

	public static void cancelDefaultPatientCardRes(Context context, long pcId, IHttpRequestListener<Boolean> listener) {
		postRest(context, SERVICE_CARD, SUB_CARD_CANCEL_DEFAULT, param("pcId", pcId), listener, Boolean.class);
	}

	/** 解除绑定(删除)就诊卡 */
	public static void deletePatientCardRes(Context context, long pcId, IHttpRequestListener<Boolean> listener) {
		postRest(context, SERVICE_CARD, SUB_CARD_DELETE, param("pcId", pcId), listener, Boolean.class);
	}

	/** 就诊卡类型(列表)，hosId 为 null 时为本院 */
	public static void getCardTypeListRes(Context context, Long hosId, IHttpRequestListener<PatientCardTypeListRes> listener) {
		// hosId is boxed and may be null.
		postRest(context, SERVICE_CARD, SUB_CARD_TYPE_LIST, param("hosId", hosId), listener, PatientCardTypeListRes.class);
	}

	/** 医院登记在就诊人身份证号下的卡(列表)，cardType 为 null 时为全部类型 */
	public static void queryCardListRes(Context context, long patId, Integer cardType,
			IHttpRequestListener<PatientCardAddRes> listener) {
		BaseJSONObject param = param("patId", patId);
		// cardType is a boxed Integer and may be null.
		param.put("cardType", cardType);
		postRest(context, SERVICE_CARD, SUB_CARD_QUERY, param, listener, PatientCardAddRes.class);
	}

	public static void getAddCardHelpRes(Context context, IHttpRequestListener<PatientCardAddHelpRes> listener) {
		postRest(context, SERVICE_CARD, SUB_CARD_HELP, new BaseJSONObject(), listener, PatientCardAddHelpRes.class);
	}

	/** 绑定就诊卡，成功时返回绑定的卡 */
	public static void addPatientCardRes(Context context, long patId, Integer cardType, String patCardNo,
			IHttpRequestListener<PatientCardAddRes> listener) {
		BaseJSONObject param = param("patId", patId);
		param.put("cardType", cardType);
		// The card number goes under patCardNo, the key that FeeRequestManager uses for the
		// inpatient number.
		param.put("patCardNo", patCardNo);
		postRest(context, SERVICE_CARD, SUB_CARD_ADD, param, listener, PatientCardAddRes.class);
	}

	/** 申请办理就诊卡并邮寄到所选地区 */
	public static void submitMedCardRes(Context context, Long patId, Integer patCardType, String isPost, String addr,
			String postNo, String province, String city, String region, IHttpRequestListener<PatientMedCardRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		// The card type is sent under patCardType here, not the cardType key used by the query and
		// bind calls.
		param.put("patCardType", patCardType);
		param.put("isPost", isPost);
		param.put("addr", addr);
		param.put("postNo", postNo);
		param.put("province", province);
		param.put("city", city);
		param.put("region", region);
		postRest(context, SERVICE_CARD, SUB_CARD_MED_SUBMIT, param, listener, PatientMedCardRes.class);
	}

	/** 向就诊卡登记的手机发送身份认证短信验证码 */
	public static void getCardSmsCodeRes(Context context, long patId, long pcId, IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = param("patId", patId);
		// The SMS and voice calls send the same patId and pcId body. Only the sub code decides the
		// delivery channel.
		param.put("pcId", pcId);
		postRest(context, SERVICE_CARD, SUB_CARD_SMS, param, listener, Boolean.class);
	}

	/** 以语音电话播报身份认证验证码 */
	public static void getCardVoiceCodeRes(Context context, long patId, long pcId, IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = param("patId", patId);
		param.put("pcId", pcId);
		postRest(context, SERVICE_CARD, SUB_CARD_VOICE, param, listener, Boolean.class);
	}

	/** 校验身份认证验证码，成功后就诊卡记为已认证 */
	public static void verifyCardCodeRes(Context context, long patId, long pcId, String smsCode,
			IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = param("patId", patId);
		param.put("pcId", pcId);
		// The code entered by the user is sent under the key smsCode, next to the same patId and
		// pcId.
		param.put("smsCode", smsCode);
		postRest(context, SERVICE_CARD, SUB_CARD_VERIFY, param, listener, Boolean.class);
	}
}
