package com.wellebex.hospitalcloud.hos.cq.fourthPH.wxapi;

import com.wellebex.pay.v1.activity.WXPayBaseActivity;

/**
 * 微信支付回调类
 * 必须放在主包名wxapi下
 * 微信 API 用来响应支付结果
 * 
 * 
 */


public class WXPayEntryActivity extends WXPayBaseActivity{

}
