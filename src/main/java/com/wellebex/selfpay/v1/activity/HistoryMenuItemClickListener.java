/*
 * A toolbar menu listener for SelfpayPendingDetailActivity: any item tap opens the self-pay
 * history list for that screen's patient.
 */
package com.wellebex.selfpay.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.SelfpayActionContants;

/**
 * 菜单栏历史记录按钮响应类
 */
class HistoryMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final SelfpayPendingDetailActivity activity;

    HistoryMenuItemClickListener(SelfpayPendingDetailActivity selfpayPendingDetailActivity){
        activity = selfpayPendingDetailActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // 菜单栏--历史记录按钮-->自助缴费历史记录
        BaseJSONObject jsonIntent = new BaseJSONObject();// 跳转参数
        // Reads the activity's package-private patId field, so that field must stay visible within
        // this package.
        jsonIntent.put("patientId", activity.patId);

        activity.openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_LIST_V1.val(), jsonIntent);// 新界面跳转通用

        // Returning false reports the click as not consumed, and it does so for every item, since
        // no item id is checked.
        return false;
    }
}
