/*
 * Runs one payment from order creation to a reported result. processPayTask picks an
 * order-creation request from the task's caller code, and each successful creation goes to
 * getSignatureTask, which records the order id and channel and then requests that channel's
 * signature. Health and medical-card results are reported as soon as the server answers. Alipay
 * runs on a worker thread and posts its raw result to AlipayHandler. WeChat hands off to the
 * WeChat app, and the web channels open a page that carries orderTrade. PayResultEvents on the
 * EventBus are matched by orderTrade, and outcomes go to IPayResponseListener through response,
 * responseFail, emptyOrderId, emptySignture or onPayWebViewClient. The fields hold the order id,
 * channel, name and trade time that these results read.
 */
package com.wellebex.pay.v1.config;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.PayActionContants;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.netbus.v1.response.pay.PayAlipaySignatureRes;
import com.wellebex.netbus.v1.response.pay.PayCreateOrderRes;
import com.wellebex.netbus.v1.response.pay.PayMedCardSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayMoLianSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayWeixinSignatureRes;
import com.wellebex.netbus.v1.response.pay.PayYunRongSignatureRes;
import com.wellebex.pay.v1.entity.PayResult;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.event.PayResultEvent;
import com.wellebex.pay.v1.listener.IPayResponseListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

/**
 * 支付功能统一服务代码
 * 支付成功后,永中通支付、第三方医保跳转页面支付统一处理返回
 * 调用流程：
 * 1.new PayFactory(this,PayListener)
 * 2.init()
 * 3.processPayTask()
 * 4.destroy()
 */
public class PayFactory {
    /**
     * Message.what tag set by the Alipay worker thread; AlipayHandler.handleMessage acts only on
     * this value and ignores any other.
     */
    private static final int SDK_ALIPAY_FLAG = 1;

    /**
     * Host activity: it supplies string resources, the progress dialog and navigation to the web
     * pay page, and is the context for the Alipay PayTask and the WeChat API.
     */
    private WellebexBaseActivity mParent;
    /**
     * Receives every reported outcome; processPayTask does nothing when it is null, and each
     * reporting method checks it again before building a PayResultData.
     */
    private IPayResponseListener payListener;
    /**
     * Created in init with Android's no-argument Handler constructor, so it is bound to the
     * calling thread's Looper, and Alipay results sent from the worker thread are handled on that
     * thread.
     */
    private Handler alipayHandler;

    /**
     * Null until init runs; it is the key that onEventMainThread compares against, and it is also
     * handed to the web pay page and stored for WeChat.
     */
    private String orderTrade;  //本次支付标识
    /**
     * Stays 0 until an order is created, so a result built before then reports the order id as
     * "0".
     */
    private long orderId;   //订单标识
    /**
     * Copied from the task in getSignatureTask, not from the server response; an event may
     * overwrite it later.
     */
    private PayRequestManager.PayChannel payMethodCode;  //支付方式编码
    /**
     * Resolved from string resources in getSignatureTask before the signature request, so every
     * later result carries the label.
     */
    private String payMethodName;   //支付方式名称
    private String tradeTime;   //服务器交易时间

    /**
     * Last task given to processPayTask; the order-creation requests and getSignatureTask read it
     * from their callbacks, so it is replaced on each call.
     */
    private PayTaskInfo payTaskInfo;

    /**
     * Only stores references; orderTrade, the handler and the event registration do not exist
     * until init is called.
     */
    public PayFactory(WellebexBaseActivity activity, IPayResponseListener payResponseListener) {
        this.mParent = activity;
        this.payListener = payResponseListener;
    }

    /**
     * 初始化生成本次支付标识 本次支付标识
     */
    public void init() {
        //生成本次支付标识
        orderTrade = UUID.randomUUID().toString();
        //支付宝支付结果
        alipayHandler = new AlipayHandler(this);
        //onEventMainThread事件注册
        try {
            // EventBus 2 finds onEventMainThread by its name and delivers it on the main thread;
            // registering twice throws, which is swallowed here, so a second init only regenerates
            // orderTrade and the handler.
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns null before init; after init it is the value that results from the web page or
     * events must carry to be accepted.
     */
    public String getOrderTrade() {
        return orderTrade;
    }

    /**
     * Clearing the handler drops any queued Alipay result so AlipayHandler does not report it; the
     * unregister stops onEventMainThread from receiving further events. Failures of either step
     * are ignored.
     */
    public void destroy() {
        //注销支付宝支付结果
        if (alipayHandler != null) {
            alipayHandler.removeCallbacksAndMessages(null);
        }
        //onEventMainThread事件注销
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows the progress dialog, then sends exactly one order-creation request chosen by the
     * caller code. For example, caller 2 sends patient id, cost ids, method code and pcId; a code
     * not listed, such as 3, sends nothing.
     */
    public void processPayTask(PayTaskInfo payTaskInfo) {
        // Returning here reports nothing to any listener and shows no dialog.
        if (null == payTaskInfo || payListener == null) {
            return;
        }
        // Stored before the request because the asynchronous callbacks and getSignatureTask read
        // it later.
        this.payTaskInfo = payTaskInfo;
        //开始调用
        mParent.showProgressDialog(mParent);
        switch (payTaskInfo.getPayCaller()) {
            case 1:  //挂号支付
                getCreateRegOrderHttp();
                break;
            case 2:   //缴费
                getCreateSelfPayOrderHttp();
                break;
            case 4:   //充值
                getCreateRechargeOrderHttp();
                break;
            case 5: //在线问诊
                getCreateOnlineDiagOrderHttp();
                break;
            case 6: //药品支付
                getCreateDrugOrderHttp();
                break;
            case 7: //会诊申请
                getCreateConsultOrderHttp();
                break;
            default:
                break;
        }
    }

    /**
     * 生成支付预订单号 -- 挂号
     */
    private void getCreateRegOrderHttp() {
        // In this request only, a null pay method is sent as a null code; getSignatureTask then
        // finds no matching channel and reports response(false).
        PayRequestManager.getPayCreateRegOrderRes(mParent, payTaskInfo.getBussinessId()
                , payTaskInfo.getAccBizId()
                , payTaskInfo.getPayMethod() != null ? payTaskInfo.getPayMethod().getCode() : null
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        // All six creation callbacks share one shape: a non-null response
                        // continues to the signature step, and a null one reports the fixed
                        // empty-order hint through emptyOrderId.
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        // resultCode is not passed on; the listener receives only the server's
                        // error text.
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 生成支付预订单号 -- 缴费
     */
    private void getCreateSelfPayOrderHttp() {
        // The parameter order differs between the creation requests, so each call must follow its
        // own PayRequestManager signature; this one sends patient id, cost ids, method code and
        // pcId.
        PayRequestManager.getPayCreateSelfPayOrderRes(mParent, payTaskInfo.getPatId()
                , payTaskInfo.getCostIds()
                , payTaskInfo.getPayMethod().getCode()
                , payTaskInfo.getPcId()
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 生成支付预订单号 -- 充值
     */
    private void getCreateRechargeOrderHttp() {
        // Recharge sends only the amount, method code and pcId, with no business or patient id.
        PayRequestManager.getCreateRechargeOrderHttp(mParent, payTaskInfo.getAmount()
                , payTaskInfo.getPayMethod().getCode()
                , payTaskInfo.getPcId()
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 生成支付预订单号 -- 在线咨询
     */
    private void getCreateOnlineDiagOrderHttp() {
        // Online diagnosis sends the same three task values as registration, but reads the pay
        // method without the null guard.
        PayRequestManager.getPayOnlineDiagOrderRes(mParent, payTaskInfo.getBussinessId()
                , payTaskInfo.getAccBizId()
                , payTaskInfo.getPayMethod().getCode()
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 生成支付预订单号 -- 药品
     */
    private void getCreateDrugOrderHttp() {
        // Here the method code comes second, before accBizId, unlike the registration and
        // online-diagnosis requests.
        PayRequestManager.getPayDrugOrderRes(mParent, payTaskInfo.getBussinessId()
                , payTaskInfo.getPayMethod().getCode()
                , payTaskInfo.getAccBizId()
                , payTaskInfo.getPatId()
                , payTaskInfo.getPcId()
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 生成支付预订单号 -- 会诊申请
     */
    private void getCreateConsultOrderHttp() {
        // The third argument is passed as null.
        PayRequestManager.getPayConsultOrderRes(mParent, payTaskInfo.getBussinessId()
                , payTaskInfo.getPayMethod().getCode()
                , null
                , new IHttpRequestListener<PayCreateOrderRes>() {
                    @Override
                    public void onSuccess(PayCreateOrderRes pbData, List<PayCreateOrderRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            getSignatureTask(pbData);
                        } else {
                            emptyOrderId();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 统一不同支付方式的支付签名
     */
    private void getSignatureTask(PayCreateOrderRes payCreateOrderRes) {
        //最新订单号
        orderId = payCreateOrderRes.getOrderId();
        // Compared below by enum identity, so each channel needs its own branch; a value with no
        // branch falls to the final else.
        payMethodCode = payTaskInfo.getPayMethod();

        //启动支付宝
        if (payMethodCode == PayRequestManager.PayChannel.AliPay) {
            // Each branch sets the display name before its request, so failures reported later in
            // that branch already carry the label.
            payMethodName = mParent.getString(R.string.wellebex_pay_alipay_label);
            getAlipaySignatureHttp();
        } else if (payMethodCode == PayRequestManager.PayChannel.WeChat) {
            payMethodName = mParent.getString(R.string.wellebex_pay_weixin_label);
            getWeixinSignatureHttp();
        } else if (payMethodCode == PayRequestManager.PayChannel.YunAliPay) {
            payMethodName = mParent.getString(R.string.wellebex_pay_yunrong_alipay_label);
            // YunAliPay, YunBank and YunWeChat share one signature request and differ only in the
            // channel code sent.
            getYunRongSignatureHttp(PayRequestManager.PayChannel.YunAliPay);
        } else if (payMethodCode == PayRequestManager.PayChannel.YunBank) {
            payMethodName = mParent.getString(R.string.wellebex_pay_yunrong_bank_label);
            getYunRongSignatureHttp(PayRequestManager.PayChannel.YunBank);
        } else if (payMethodCode == PayRequestManager.PayChannel.YunWeChat) {
            payMethodName = mParent.getString(R.string.wellebex_pay_yunrong_weixin_label);
            getYunRongSignatureHttp(PayRequestManager.PayChannel.YunWeChat);
        } else if (payMethodCode == PayRequestManager.PayChannel.MoLian) {
            payMethodName = mParent.getString(R.string.wellebex_pay_molian_label);
            getMoLianSignatureHttp();
        } else if (payMethodCode == PayRequestManager.PayChannel.HealthPay) {
            payMethodName = mParent.getString(R.string.wellebex_pay_health_label);
            getHealthSignatureHttp();
        } else if (payMethodCode == PayRequestManager.PayChannel.Medcard) {
            payMethodName = mParent.getString(R.string.wellebex_pay_medcard_label);
            getMedCardSignatureRes();
        } else {
            // An unsupported or null channel closes the dialog and reports failure with the
            // default failure hint, since msg is null.
            mParent.cancelProgressDialog();
            response(false);
        }
    }

    /**
     * 统一支付方式的签名
     */
    private void getAlipaySignatureHttp() {
        // The dialog is closed as soon as the server answers, before the Alipay SDK takes over the
        // screen.
        PayRequestManager.getAlipaySignatureRes(mParent, orderId, null
                , PayRequestManager.PayChannel.AliPay.getCode()
                , new IHttpRequestListener<PayAlipaySignatureRes>() {
                    @Override
                    public void onSuccess(PayAlipaySignatureRes pbData, List<PayAlipaySignatureRes> pbDataList, String htmlJson) {
                        mParent.cancelProgressDialog();
                        //启动支付宝插件
                        if (pbData != null) {
                            // The Alipay, WeChat and card-balance paths set tradeTime from the
                            // signature response. Other channels get it only from a PayResultEvent;
                            // otherwise it stays null in the result.
                            tradeTime = pbData.getTradeTime();
                            startAlipay(pbData);
                        } else {
                            emptySignture();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 启动支付宝插件
     */
    private void startAlipay(final PayAlipaySignatureRes data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on a new
                // thread rather than the caller's.
                PayTask alipay = new PayTask(mParent);
                String result = alipay.pay(data.getView(), true);

                // The raw result string is handed back through alipayHandler, so parsing and the
                // listener call happen on the handler's thread, not the worker.
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 统一支付方式的签名
     */
    private void getWeixinSignatureHttp() {
        PayRequestManager.getWeixinSignatureRes(mParent, orderId, null
                , PayRequestManager.PayChannel.WeChat.getCode()
                , new IHttpRequestListener<PayWeixinSignatureRes>() {
                    @Override
                    public void onSuccess(PayWeixinSignatureRes pbData, List<PayWeixinSignatureRes> pbDataList, String htmlJson) {
                        mParent.cancelProgressDialog();
                        //启动微信支付插件
                        if (pbData != null) {
                            tradeTime = pbData.getTradeTime();
                            startWeiXinPay(pbData);
                        } else {
                            emptySignture();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 启动微信支付插件
     */
    private void startWeiXinPay(PayWeixinSignatureRes pbData) {
        // Each PayReq field is copied one-to-one from the server's signature response; the app
        // does not compute any of them.
        PayReq req = new PayReq();
        req.appId = pbData.getAppid();
        req.partnerId = pbData.getPartnerId();
        req.prepayId = pbData.getPrepayId();
        req.packageValue = pbData.getTenPackage();
        req.nonceStr = pbData.getNonceStr();
        req.timeStamp = pbData.getTimeStamp();
        req.sign = pbData.getSign();

        // Created with a null app id; the app id from the response is registered just below,
        // before sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mParent, null);
        // A missing WeChat client gets its own hint, while a failed registerApp or sendReq gets
        // the default failure hint; a successful send reports nothing here.
        if (msgApi.isWXAppInstalled()) {
            // 将该app注册到微信
            if (msgApi.registerApp(req.appId) && msgApi.sendReq(req)) {
                //存储本次支付标识和微信AppId
                SharedPreferencesUtil.setData("xmlWeixinTrade", orderTrade);
                // Written only after sendReq succeeds, and kept in preferences so the values
                // remain after this object is gone; anything that reads them must use these same
                // keys.
                SharedPreferencesUtil.setData("xmlWeixinAppId", req.appId);
            } else {
                response(false);
            }
        } else {
            response(false,mParent.getString(R.string.wellebex_pay_no_wechat_client_hint));
        }
    }

    /**
     * 永中通支付签名
     */
    private void getYunRongSignatureHttp(final PayRequestManager.PayChannel payBy) {
        // The channel code comes from the argument, so one method serves all three Yun channels.
        PayRequestManager.getYunRongSignatureRes(mParent, orderId, null, payBy.getCode(), new IHttpRequestListener<PayYunRongSignatureRes>() {
            @Override
            public void onSuccess(PayYunRongSignatureRes pbData, List<PayYunRongSignatureRes> pbDataList, String htmlJson) {
                //启动永中通支付
                if (pbData != null) {
                    startYunrongWebPay(pbData);
                } else {
                    emptySignture();
                }
            }

            @Override
            public void onFail(String resultCode, String errorMsg) {
                responseFail(errorMsg);
            }
        });
    }

    /**
     * 启动永中通支付
     */
    private void startYunrongWebPay(PayYunRongSignatureRes data) {
        // The response's view string is opened as the page URL.
        startWebPay(data.getView());
    }

    /**
     * 获取摩联卡支付签名
     */
    private void getMoLianSignatureHttp() {
        // The MoLian flow follows the YunRong one: a signature response is opened as a web page,
        // and an empty one reports the empty-signature hint.
        PayRequestManager.getMoLianSignatureRes(this.mParent, this.orderId, null
                , PayRequestManager.PayChannel.MoLian.getCode()
                , new IHttpRequestListener<PayMoLianSignatureRes>() {
                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }

                    @Override
                    public void onSuccess(PayMoLianSignatureRes pbData, List<PayMoLianSignatureRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            startMoLianWebPay(pbData);
                        } else {
                            emptySignture();
                        }
                    }
                });
    }

    /**
     * 启动摩联卡支付
     */
    private void startMoLianWebPay(PayMoLianSignatureRes data) {
        startWebPay(data.getView());
    }

    /**
     * 启动三方支付WEB网页
     */
    private void startWebPay(String payUrl) {
        // The listener is told before the page opens. The page gets payTrade set to orderTrade,
        // and onEventMainThread accepts only events carrying that same value.
        if (payListener != null) {
            payListener.onPayWebReset();
        }
        BaseJSONObject groupParam = new BaseJSONObject();
        groupParam.put("payTrade", orderTrade);
        groupParam.put("payUrl", payUrl);
        mParent.openNewActivity(PayActionContants.ACTION_PAY_WEB_V1.val(),groupParam);
    }

    /**
     * 健康卡支付
     */
    private void getHealthSignatureHttp() {
        // No signature step follows: the server's Boolean is the result itself, and a null
        // response counts as failure, for example null leads to response(false) and TRUE to
        // response(true).
        PayRequestManager.getHealthSignatureRes(mParent, orderId, null
                , PayRequestManager.PayChannel.HealthPay.getCode()
                , new IHttpRequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean pbData, List<Boolean> pbDataList, String htmlJson) {
                        response(pbData != null && pbData);
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 医保卡支付
     */
    private void getMedCardSignatureRes() {
        // No second null argument here; a non-null response means the payment already completed,
        // so success is reported at once with the response's trade time.
        PayRequestManager.getMedCardSignatureRes(mParent, orderId
                , PayRequestManager.PayChannel.Medcard.getCode()
                , new IHttpRequestListener<PayMedCardSignatureRes>() {
                    @Override
                    public void onSuccess(PayMedCardSignatureRes pbData, List<PayMedCardSignatureRes> pbDataList, String htmlJson) {
                        if (pbData != null) {
                            tradeTime = pbData.getTradeTime();
                            response(true);
                        } else {
                            emptySignture();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        responseFail(errorMsg);
                    }
                });
    }

    /**
     * 统一处理无订单号的提示
     */
    private void emptyOrderId() {
        // The result carries only the message, because no order id, channel or name exists yet at
        // this point.
        mParent.cancelProgressDialog();
        if (payListener != null) {
            PayResultData payResultData = new PayResultData();
            payResultData.setMsg(mParent.getString(R.string.wellebex_pay_create_empty_order_hint));
            payListener.onPayResult(false, payResultData);
        }
    }

    /**
     * 统一处理无支付签名的提示
     */
    private void emptySignture() {
        // Like emptyOrderId, it sends only the message, even though orderId was already set from
        // the creation response.
        mParent.cancelProgressDialog();
        if (payListener != null) {
            PayResultData payResultData = new PayResultData();
            payResultData.setMsg(mParent.getString(R.string.wellebex_pay_create_empty_signature_hint));
            payListener.onPayResult(false, payResultData);
        }
    }

    /**
     * 统一处理支付结果
     */
    public void response(boolean payResult) {
        // Passing null makes the two-argument form choose the default success or failure hint.
        response(payResult,null);
    }

    /**
     * 统一处理支付结果，msg为空时使用默认提示
     */
    public void response(boolean payResult,String msg) {
        // Builds the result from the current field values, so it reflects any overrides already
        // applied by onEventMainThread.
        if (payListener != null) {
            PayResultData payResultData = new PayResultData();
            payResultData.setPayMethodCode(payMethodCode);
            payResultData.setPayMethodName(payMethodName);
            payResultData.setOrderId(String.valueOf(orderId));
            payResultData.setTradeTime(tradeTime);
            // When msg counts as blank, the hint is chosen by payResult; if getString throws, the
            // message is left unset and the result is still sent.
            if (Handler_String.isBlank(msg)) {
                try {
                    payResultData.setMsg(mParent.getString(payResult ? R.string.wellebex_reg_pay_success_hint : R.string.wellebex_reg_pay_fail_hint));
                } catch (Exception ignored) {

                }
            } else {
                payResultData.setMsg(msg);
            }
            payListener.onPayResult(payResult, payResultData);
        }
    }

    /**
     * 统一处理支付链接的返回不成功提示
     */
    private void responseFail(String errorMsg) {
        // Closes the dialog and forwards the server's error text unchanged as the only field of
        // the result.
        mParent.cancelProgressDialog();
        if (payListener != null) {
            PayResultData payResultData = new PayResultData();
            payResultData.setMsg(errorMsg);
            payListener.onPayResult(false, payResultData);
        }
    }

    //**************************************支付结果(无论成功、失败或跳转)处理**************************************
    public void onEventMainThread(PayResultEvent payResultEvent) {
        //判断orderTrade相同
        if (orderTrade.equals(payResultEvent.getOrderTrade())) {
            //以事件中的非空值更新订单信息
            if (payResultEvent.getOrderId() != 0) {
                // Reached only for events whose orderTrade matches this run. Zero ids and null
                // fields keep the current values, so an event with orderId 0 and tradeTime "t"
                // keeps orderId and replaces tradeTime.
                orderId = payResultEvent.getOrderId();
            }
            if (payResultEvent.getTradeTime() != null) {
                tradeTime = payResultEvent.getTradeTime();
            }
            if (payResultEvent.getPayMethodCode() != null) {
                payMethodCode = payResultEvent.getPayMethodCode();
            }
            if (payResultEvent.getPayMethodName() != null) {
                payMethodName = payResultEvent.getPayMethodName();
            }
            // A web-client event is passed to onPayWebViewClient with no success flag or message;
            // any other matched event goes through response with the default hint.
            if (payResultEvent.isPayWebViewClient()) {
                //第三方H5页面
                if (payListener != null) {
                    PayResultData payResultData = new PayResultData();
                    payResultData.setPayMethodCode(payMethodCode);
                    payResultData.setPayMethodName(payMethodName);
                    payResultData.setOrderId(String.valueOf(orderId));
                    payResultData.setTradeTime(tradeTime);
                    payListener.onPayWebViewClient(payResultData);
                }
            } else {
                //非H5页面的支付结果
                response(payResultEvent.isSuccess());
            }
        }
    }

    /**
     * 支付宝结果处理
     */
    static class AlipayHandler extends Handler {
        /**
         * A weak reference plus a static nested class means a queued Alipay message does not keep
         * this PayFactory, or the activity it holds, alive.
         */
        WeakReference<PayFactory> mPayFactory;

        AlipayHandler(PayFactory factory) {
            mPayFactory = new WeakReference<>(factory);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the PayFactory has already been collected, the message is dropped without
            // reporting anything.
            PayFactory activity = mPayFactory.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_ALIPAY_FLAG: {
                        // PayResult parses the raw SDK string, and the status is compared as text,
                        // so TextUtils.equals also handles a null status, which falls to the
                        // failure branch.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            activity.response(true);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 判断resultStatus 为“8000”则代表支付结果还没返回
                        } else {
                            // 支付失败
                            activity.response(false);
                        }
                        // For 8000 the listener is not called from here, and the progress dialog
                        // was already closed before the SDK started.
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

}
