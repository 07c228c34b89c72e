/*
 * Sends the registration requests under two services: 60320 for schedules and their number
 * sources, and 60321 for registration orders. Submission takes the schId that the source list is
 * keyed on, and the later order calls are all keyed on regId. Each method builds a JSON body and
 * hands it to the inherited postRest with a service code, sub code and response class.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.netbus.v1.response.register.RegisterPageListRes;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;
import com.wellebex.netbus.v1.response.schedule.SourceListRes;

/**
 * 挂号的请求。服务号 60320 (排班与号源)，60321 (挂号订单)，子号见下。
 */
public class RegisterRequestManager extends BaseRequestManager {

	private static final String SERVICE_SCHEDULE = "60320";
	private static final String SERVICE_REG = "60321";

	/**
	 * Sub codes repeat across the two services (100 and 101 exist under both), so each constant
	 * must be paired with its own service code.
	 */
	private static final String SUB_SCH_LIST = "100";
	private static final String SUB_SOURCE_LIST = "101";

	private static final String SUB_REG_SUBMIT = "100";
	private static final String SUB_REG_LIST = "101";
	private static final String SUB_REG_DETAIL = "102";
	private static final String SUB_REG_CANCEL = "103";
	private static final String SUB_REG_DELETE = "104";

	/** 挂号订单状态 */
	public enum RegStatusV2Enum {
		/**
		 * Codes run from 1 to 13 in declaration order, so ordinal() is always code minus 1.
		 * Compare a numeric status from the server with getCode().
		 */
		Register(1), Registering(2), UnPay(3), Paying(4), Payed(5), PayFail(6), Cancel(7), Backing(8), Backed(9),
		Consulted(10), InValid(11), OutDate(12), OutTreatDate(13);

		private final int code;

		RegStatusV2Enum(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * 排班(列表)：docId 为 0 时按门诊 clinicId 查，为 null 的条件不筛选
	 *
	 * @param regType 0 预约 1 当日
	 */
	public static void getScheduleListRes(Context context, long docId, Long clinicId, Long hosAreaId, String clinicDate,
			int regType, IHttpRequestListener<ScheduleListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// docId is a primitive, so 0 stands for no doctor, while the boxed filters may be null.
		param.put("docId", docId);
		// clinicId goes out under the key deptId, and clinicDate under schDate. Renaming the
		// parameters does not change the wire keys.
		param.put("deptId", clinicId);
		param.put("hosAreaId", hosAreaId);
		param.put("schDate", clinicDate);
		param.put("regType", regType);
		postRest(context, SERVICE_SCHEDULE, SUB_SCH_LIST, param, listener, ScheduleListRes.class);
	}

	/** 排班的号源(列表) */
	public static void getSourceListRes(Context context, long schId, IHttpRequestListener<SourceListRes> listener) {
		postRest(context, SERVICE_SCHEDULE, SUB_SOURCE_LIST, param("schId", schId), listener, SourceListRes.class);
	}

	/**
	 * 提交挂号：占用号源并生成订单
	 *
	 * @param pcId 就诊卡，null 为无卡挂号
	 * @param regType 0 预约 1 当日
	 */
	public static void submitRegV2Res(Context context, long schId, long patId, Long pcId, String expectStime,
			String expectEtime, int regType, String takeIndex, String signalId,
			IHttpRequestListener<RegisterListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("schId", schId);
		param.put("patId", patId);
		param.put("pcId", pcId);
		param.put("expectStime", expectStime);
		param.put("expectEtime", expectEtime);
		// regType is a primitive int, so it is always sent. Use 0 for advance booking and 1 for
		// same-day, as on the schedule query.
		param.put("regType", regType);
		param.put("takeIndex", takeIndex);
		param.put("signalId", signalId);
		postRest(context, SERVICE_REG, SUB_REG_SUBMIT, param, listener, RegisterListRes.class);
	}

	/**
	 * 我的挂号(分页)
	 *
	 * @param patId 就诊人，null 为全部
	 * @param patIsDeleted "Y" 只查已删除就诊人的
	 */
	public static void getRegListRes(Context context, Long patId, String patIsDeleted, int pageOff, int numPerPage,
			IHttpRequestListener<RegisterPageListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		param.put("patIsDeleted", patIsDeleted);
		// Paging keys here are pageOff and numPerPage. This differs from the pageNo and pageSize
		// keys the self-pay requests use.
		param.put("pageOff", pageOff);
		param.put("numPerPage", numPerPage);
		postRest(context, SERVICE_REG, SUB_REG_LIST, param, listener, RegisterPageListRes.class);
	}

	public static void getRegDetailV2Res(Context context, long regId, IHttpRequestListener<RegisterDetailRes> listener) {
		postRest(context, SERVICE_REG, SUB_REG_DETAIL, param("regId", regId), listener, RegisterDetailRes.class);
	}

	/** 取消挂号或退号(已支付)，释放号源 */
	public static void cancelRegRes(Context context, long regId, long patId, String cancelReason,
			IHttpRequestListener<Boolean> listener) {
		// Starts from the one-field body that param returns and adds the remaining fields to it.
		BaseJSONObject param = param("regId", regId);
		param.put("patId", patId);
		param.put("cancelReason", cancelReason);
		postRest(context, SERVICE_REG, SUB_REG_CANCEL, param, listener, Boolean.class);
	}

	/** 删除(已结束的)订单 */
	public static void deleteRegRes(Context context, long regId, IHttpRequestListener<Boolean> listener) {
		postRest(context, SERVICE_REG, SUB_REG_DELETE, param("regId", regId), listener, Boolean.class);
	}
}
