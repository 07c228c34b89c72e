/*
 * Callback for a tap on one pending payment row, receiving that row's data.
 */
package com.wellebex.selfpay.v1.listener;

import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;

/**
 * 待缴费列表项点击
 */
public interface ISelfPayPendingItemListener {
    void onClickItem(SelfpayPendingRes itemData);
}
