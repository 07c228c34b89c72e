/*
 * Callback for a tap on one payment history row, receiving that row's data.
 */
package com.wellebex.selfpay.v1.listener;

import com.wellebex.netbus.v1.response.selfpay.SelfpayHistroyRes;

/**
 * 缴费历史列表项点击
 */
public interface ISelfPayHistroyItemListener {
    void onClickItem(SelfpayHistroyRes itemRes);
}
