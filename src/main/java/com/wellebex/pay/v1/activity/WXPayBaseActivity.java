/*
 * Receives WeChat pay callbacks. It builds the API with the app id kept in shared preferences and
 * lets it dispatch the incoming intent to onResp. onResp posts a PayResultEvent with the stored
 * trade id and a success flag. The activity finishes after every response, and after any intent
 * the API cannot handle.
 */
package com.wellebex.pay.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.pay.v1.event.PayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果接收
 * 微信支付结束后由微信打开 主包名.wxapi.WXPayEntryActivity，这里把结果按PayFactory存下的
 * 本次支付标识(xmlWeixinTrade)发回给PayFactory
 */
public class WXPayBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SharedPreferencesUtil.getXmlStringData("xmlWeixinAppId"));
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0成功，-1错误，-2用户取消
            String orderTrade = SharedPreferencesUtil.getXmlStringData("xmlWeixinTrade");
            // Only ERR_OK counts as success; cancel and error both post false.
            EventBus.getDefault().post(new PayResultEvent(orderTrade, resp.errCode == BaseResp.ErrCode.ERR_OK));
            // Cleared after posting, so a later response cannot reuse this trade id.
            SharedPreferencesUtil.clearXmlDataByKey("xmlWeixinTrade");
        }
        finish();
    }
}
