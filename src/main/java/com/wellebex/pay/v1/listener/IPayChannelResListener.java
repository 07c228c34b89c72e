/*
 * Callbacks from the pay fragment for loading the channel list and for the user's channel choice.
 */
package com.wellebex.pay.v1.listener;

import com.wellebex.netbus.v1.request.PayRequestManager;

/**
 * 支付渠道加载与选择回调，由宿主界面实现
 */
public interface IPayChannelResListener {

    void onPayChannelSuccess();

    void onPayChannelFail();

    void onPayChannelSelected(PayRequestManager.PayChannel payChannel);
}
