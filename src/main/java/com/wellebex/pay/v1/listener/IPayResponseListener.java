package com.wellebex.pay.v1.listener;

import com.wellebex.pay.v1.entity.PayResultData;

/**
 * 支付结果回调，由宿主界面实现
 */
public interface IPayResponseListener {

    /**
     * 支付结束(成功或失败)
     */
    void onPayResult(boolean isSuccess, PayResultData payResultData);

    /**
     * 三方网页支付页面关闭，宿主需自行查询订单状态
     */
    void onPayWebViewClient(PayResultData payResultData);

    /**
     * 打开三方网页支付页面之前
     */
    void onPayWebReset();
}
