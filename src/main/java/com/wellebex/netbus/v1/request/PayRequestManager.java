/*
 * Builds the JSON bodies for the payment flow and passes each to the inherited postPay with the
 * service code, a sub code and the response class that matches the listener's type. The methods
 * fall into three groups. The first looks up the channels a business type allows. The second
 * creates a pre-order per business with a chosen payChannel. The third requests a per-channel
 * signature keyed on an orderId and payChannel. All methods are static and keep no state, and
 * every request shares SERVICE_CODE.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.pay.PayAlipaySignatureRes;
import com.wellebex.netbus.v1.response.pay.PayChannelRes;
import com.wellebex.netbus.v1.response.pay.PayCreateOrderRes;
import com.wellebex.netbus.v1.response.pay.PayMedCardSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayMoLianSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayWeixinSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayYunRongSignatureRes;

import org.json.JSONArray;

/**
 * 支付的请求：支付渠道、各业务的预订单、各渠道的支付签名。
 * 支付服务地址(getPayBusUrl)，服务号 60400，子号见下。
 */
public class PayRequestManager extends BaseRequestManager {

	/**
	 * Shared by every request in this class, so only the sub code below selects the operation.
	 */
	private static final String SERVICE_CODE = "60400";

	/** 支付渠道 */
	private static final String SUB_CHANNEL = "100";
	/** 预订单：挂号、缴费、充值、在线问诊、药品、会诊申请 */
	private static final String SUB_ORDER_REG = "101";
	private static final String SUB_ORDER_SELFPAY = "102";
	private static final String SUB_ORDER_RECHARGE = "103";
	private static final String SUB_ORDER_ONLINE_DIAG = "104";
	private static final String SUB_ORDER_DRUG = "105";
	/**
	 * Sub codes 101 to 106 are the pre-order operations. Each must stay distinct, since the sub
	 * code alone tells them apart under SERVICE_CODE.
	 */
	private static final String SUB_ORDER_CONSULT = "106";
	/** 签名：支付宝、微信、摩联、永中通、健康卡、就诊卡 */
	private static final String SUB_SIGN_ALIPAY = "110";
	private static final String SUB_SIGN_WEIXIN = "111";
	private static final String SUB_SIGN_MOLIAN = "112";
	private static final String SUB_SIGN_YUNRONG = "113";
	/**
	 * The health-card and medical-card sub codes use the same signParam body as the other
	 * signatures. Their listeners receive a Boolean and a PayMedCardSignatureRes instead of a
	 * signature object.
	 */
	private static final String SUB_SIGN_HEALTH = "114";
	private static final String SUB_SIGN_MEDCARD = "115";

	/**
	 * 业务可用的支付渠道，payChannel 为以逗号分隔的渠道代码
	 *
	 * @param bussinessType PayBusType的代码
	 */
	public static void getPayChannelRes(Context context, String bussinessType,
			IHttpRequestListener<PayChannelRes> listener) {
		// param builds a one-field body, and the value is a PayBusType code. For example, Register
		// sends bussinessType "1". The channel list in the reply uses PayChannel codes, such as
		// "1,2" for AliPay and WeChat.
		postPay(context, SERVICE_CODE, SUB_CHANNEL, param("bussinessType", bussinessType), listener, PayChannelRes.class);
	}

	/** 挂号预订单 */
	public static void getPayCreateRegOrderRes(Context context, long bussinessId, String accBizId, String payChannel,
			IHttpRequestListener<PayCreateOrderRes> listener) {
		// Registration and online-diagnosis pre-orders send the same three fields and differ only
		// in sub code, so the body shape cannot tell a mix-up of the two methods apart.
		BaseJSONObject param = new BaseJSONObject();
		param.put("bussinessId", bussinessId);
		param.put("accBizId", accBizId);
		param.put("payChannel", payChannel);
		postPay(context, SERVICE_CODE, SUB_ORDER_REG, param, listener, PayCreateOrderRes.class);
	}

	/** 缴费预订单 */
	public static void getPayCreateSelfPayOrderRes(Context context, long patId, JSONArray costIds, String payChannel,
			long pcId, IHttpRequestListener<PayCreateOrderRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("patId", patId);
		// costIds is put as a nested JSONArray, so one pre-order can list several cost ids for the
		// patient.
		param.put("costIds", costIds);
		param.put("payChannel", payChannel);
		param.put("pcId", pcId);
		postPay(context, SERVICE_CODE, SUB_ORDER_SELFPAY, param, listener, PayCreateOrderRes.class);
	}

	/** 就诊卡充值预订单 */
	public static void getCreateRechargeOrderHttp(Context context, double amount, String payChannel, long pcId,
			IHttpRequestListener<PayCreateOrderRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// amount is put as a double, such as 50.0. No business id is sent, because the recharge is
		// tied only to the card pcId.
		param.put("amount", amount);
		param.put("payChannel", payChannel);
		param.put("pcId", pcId);
		postPay(context, SERVICE_CODE, SUB_ORDER_RECHARGE, param, listener, PayCreateOrderRes.class);
	}

	/** 在线问诊预订单 */
	public static void getPayOnlineDiagOrderRes(Context context, long bussinessId, String accBizId, String payChannel,
			IHttpRequestListener<PayCreateOrderRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("bussinessId", bussinessId);
		param.put("accBizId", accBizId);
		param.put("payChannel", payChannel);
		postPay(context, SERVICE_CODE, SUB_ORDER_ONLINE_DIAG, param, listener, PayCreateOrderRes.class);
	}

	/** 药品预订单 */
	public static void getPayDrugOrderRes(Context context, long bussinessId, String payChannel, String accBizId,
			long patId, long pcId, IHttpRequestListener<PayCreateOrderRes> listener) {
		// The drug pre-order has the widest body. It carries the business id, channel, accBizId,
		// and both patId and pcId.
		BaseJSONObject param = new BaseJSONObject();
		param.put("bussinessId", bussinessId);
		param.put("payChannel", payChannel);
		param.put("accBizId", accBizId);
		param.put("patId", patId);
		param.put("pcId", pcId);
		postPay(context, SERVICE_CODE, SUB_ORDER_DRUG, param, listener, PayCreateOrderRes.class);
	}

	/** 会诊申请预订单 */
	public static void getPayConsultOrderRes(Context context, long bussinessId, String payChannel, String accBizId,
			IHttpRequestListener<PayCreateOrderRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("bussinessId", bussinessId);
		param.put("payChannel", payChannel);
		param.put("accBizId", accBizId);
		postPay(context, SERVICE_CODE, SUB_ORDER_CONSULT, param, listener, PayCreateOrderRes.class);
	}

	/** 支付宝签名，view 为支付宝的订单串 */
	public static void getAlipaySignatureRes(Context context, long orderId, String returnUrl, String payChannel,
			IHttpRequestListener<PayAlipaySignatureRes> listener) {
		// signParam supplies orderId, returnUrl and payChannel. Only the sub code and response
		// class change between signature methods, so the class passed here must match the
		// listener's type.
		postPay(context, SERVICE_CODE, SUB_SIGN_ALIPAY, signParam(orderId, returnUrl, payChannel), listener, PayAlipaySignatureRes.class);
	}

	/** 微信签名 */
	public static void getWeixinSignatureRes(Context context, long orderId, String returnUrl, String payChannel,
			IHttpRequestListener<PayWeixinSignatureRes> listener) {
		postPay(context, SERVICE_CODE, SUB_SIGN_WEIXIN, signParam(orderId, returnUrl, payChannel), listener, PayWeixinSignatureRes.class);
	}

	/** 摩联卡签名，view 为支付网页 */
	public static void getMoLianSignatureRes(Context context, long orderId, String returnUrl, String payChannel,
			IHttpRequestListener<PayMoLianSignatureRes> listener) {
		postPay(context, SERVICE_CODE, SUB_SIGN_MOLIAN, signParam(orderId, returnUrl, payChannel), listener, PayMoLianSignatureRes.class);
	}

	/** 永中通签名，view 为支付网页 */
	public static void getYunRongSignatureRes(Context context, long orderId, String returnUrl, String payChannel,
			IHttpRequestListener<PayYunRongSignatureRes> listener) {
		postPay(context, SERVICE_CODE, SUB_SIGN_YUNRONG, signParam(orderId, returnUrl, payChannel), listener, PayYunRongSignatureRes.class);
	}

	/** 健康卡支付，true 为已支付 */
	public static void getHealthSignatureRes(Context context, long orderId, String returnUrl, String payChannel,
			IHttpRequestListener<Boolean> listener) {
		// The reply is read straight into Boolean.class, so no signature object is returned for
		// this channel.
		postPay(context, SERVICE_CODE, SUB_SIGN_HEALTH, signParam(orderId, returnUrl, payChannel), listener, Boolean.class);
	}

	/** 就诊卡余额支付，成功时返回扣款结果 */
	public static void getMedCardSignatureRes(Context context, long orderId, String payChannel,
			IHttpRequestListener<PayMedCardSignatureRes> listener) {
		// signParam is called with null for returnUrl. This is the only signature request that
		// takes no return address.
		postPay(context, SERVICE_CODE, SUB_SIGN_MEDCARD, signParam(orderId, null, payChannel), listener, PayMedCardSignatureRes.class);
	}

	/**
	 * Builds the shared body for all six signature sub codes, 110 to 115. returnUrl may be null,
	 * as getMedCardSignatureRes passes.
	 */
	private static BaseJSONObject signParam(long orderId, String returnUrl, String payChannel) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("orderId", orderId);
		param.put("returnUrl", returnUrl);
		param.put("payChannel", payChannel);
		return param;
	}

	/** 支付渠道 */
	public static enum PayChannel {
		/**
		 * The code strings, not the constant names or ordinals, are what a caller puts into
		 * payChannel. The ordinal is always one less than the code, for example AliPay has ordinal
		 * 0 and code "1", so use getCode().
		 */
		AliPay("1"), WeChat("2"), Medcard("3"), MoLian("4"), HealthPay("5"), YunAliPay("6"), YunBank("7"), YunWeChat("8");

		private final String code;

		private PayChannel(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/** 支付的业务类型 */
	public static enum PayBusType {
		/**
		 * getCode() gives the bussinessType value for getPayChannelRes. For example, Recharge
		 * gives "3".
		 */
		Register("1"), Selfpay("2"), Recharge("3");

		private final String code;

		private PayBusType(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
