/*
 * Sends the queue-calling requests: listing a patient's current queues, and adding or removing a
 * call reminder. Each one builds a JSON body and passes it to the inherited postRest under service
 * 60430. Adding and deleting both key the reminder by patIdCard, queueId and queuePatNum, so the
 * values used to add a reminder are the ones needed to cancel it.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.queue.QueueListRes;

/**
 * 排队叫号的请求：排队列表、叫号提醒的设置与取消。服务号 60430，子号见下。
 */
public class QueueRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60430";

	private static final String SUB_LIST = "100";
	private static final String SUB_ADD_NOTIFY = "101";
	private static final String SUB_DELETE_NOTIFY = "102";

	/**
	 * 就诊人当前所在的排队(列表)
	 *
	 * @param patIdCard 就诊卡号
	 */
	public static void getQueueListRes(Context context, String patName, String patIdCard, Long patId,
			IHttpRequestListener<QueueListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patName", patName);
		param.put("patIdCard", patIdCard);
		// patId is a boxed Long here and may be null, unlike the primitive patId of
		// addQueueNumRes.
		param.put("patId", patId);
		postRest(context, SERVICE_CODE, SUB_LIST, param, listener, QueueListRes.class);
	}

	/**
	 * 设置叫号提醒
	 *
	 * @param queuePatNum 就诊人的号
	 * @param setFormerNum 提前几个号提醒
	 */
	public static void addQueueNumRes(Context context, long patId, String patName, String patIdCard, String queueId,
			String queuePatNum, String setFormerNum, QueueRingType ringType, IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		param.put("patName", patName);
		param.put("patIdCard", patIdCard);
		param.put("queueId", queueId);
		param.put("queuePatNum", queuePatNum);
		// setFormerNum is sent as a string, for example "3" for a reminder three numbers ahead.
		param.put("setFormerNum", setFormerNum);
		// A null ringType sends null instead of throwing. Otherwise its int code is sent, for
		// example Vibration gives 2.
		param.put("ringType", ringType == null ? null : ringType.getCode());
		postRest(context, SERVICE_CODE, SUB_ADD_NOTIFY, param, listener, Boolean.class);
	}

	/** 取消叫号提醒 */
	public static void deleteQueueNumRes(Context context, String patIdCard, String queueId, String queuePatNum,
			IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patIdCard", patIdCard);
		param.put("queueId", queueId);
		param.put("queuePatNum", queuePatNum);
		postRest(context, SERVICE_CODE, SUB_DELETE_NOTIFY, param, listener, Boolean.class);
	}

	/** 提醒方式，与叫号提醒界面的 queRingType 相同：1 响铃加震动，2 震动，3 响铃，0 不提醒 */
	public static enum QueueRingType {
		/**
		 * NONE is declared last but has code 0, so ordinal() and getCode() differ for every
		 * constant (ALL has ordinal 0 and code 1). Send getCode().
		 */
		ALL(1), Vibration(2), Ring(3), NONE(0);

		private final int code;

		private QueueRingType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
