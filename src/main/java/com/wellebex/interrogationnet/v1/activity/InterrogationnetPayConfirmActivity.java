/*
 * Confirms and pays for a consultation order. Extras give the order id, cost, patient words, image
 * paths and a payment deadline. The deadline becomes a seconds countdown that MyCount displays and
 * that is passed to the embedded PayFragment, which reports channel choice and pay results back
 * through the listener interfaces. The pay button works only with a channel selected and time
 * left. After a reported payment, checkStatus re-fetches the order after one second through
 * PayConfirmCheckRunnable and PayConfirmRequestListener, opening the chat screen when the server
 * reports payStatus 1 and offering another check otherwise.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.pay.v1.fragment.PayFragment;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class InterrogationnetPayConfirmActivity extends WellebexBaseActivity implements IPayResponseListener, IPayChannelResListener, IUserStatusListener {

    @InjectView
    private TextView interrogationnetTvCost;

    @InjectView
    private RoundCornerButton interrogationnetBtnPay;

    @InjectView
    private TextView interrogationnetTvPayCountDown;

    /**
     * True when the intent carried non-blank patWords, which then replace the default notice text.
     */
    private boolean hasNotice;

    /**
     * 是否已经选择了支付渠道
     */
    private boolean hasSelectChannel;

    @InjectView
    private LinearLayout interrogationnetRlBottom;

    @InjectView
    private CustomNoticeView wellebexNoticeView;

    private String patWords;

    private List<String> imagePaths;

    private double cost;

    private long consId;

    private Handler mHandler;

    /**
     * Seconds left before the payment deadline. MyCount updates it on each tick and sets it to 0
     * when time runs out, and payClick and setAboutViewStatus read it.
     */
    private long countDown;

    /**
     * Set to the PayFragment in loadPayFragment; payClick starts payment through it.
     */
    private IPayOperationListener payOperationListener;

    private MyCount mc;

    @InjectView
    private Toolbar wellebexToolBar;

    static {
        fixHelper.fixfunc(new int[]{1407, 1408, 1409, 1410, 1411, 1412, 1413, 1414, 1415, 1416, 1417, 1418, 1419, 1420,
                1421, 1422, 1423, 1424, 1425, 1426, 1427, 1428, 1429});
    }

    /**
     * 查询支付结果时取消进度框, 不再查询
     */
    @Override
    protected void dialogCancelEvent(Context context) {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_pay_confirm_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_pay_title);
        // Created before the early finish below, because onDestroy uses mHandler without a null
        // check.
        mHandler = new Handler();
        WellebexUserManager.getInstance().register(this);
        // A missing or zero consId finishes at once, without building views or the pay fragment.
        if (!getBundleData()) {
            finish();
            return;
        }
        initViewData();
        initViewListener();
        loadPayFragment();
    }

    /**
     * 解析bundle中的参数
     */
    private boolean getBundleData() {
        Intent intent = getIntent();
        consId = intent.getLongExtra("consId", 0);
        cost = intent.getDoubleExtra("cost", 0);
        patWords = intent.getStringExtra("patWords");
        imagePaths = intent.getStringArrayListExtra("imagePaths");
        // 距支付截止的秒数
        try {
            // A deadline 90.5 s away gives 90,500 ms / 1000 = 90 s. A past deadline is clamped to
            // 0, and a missing or malformed expireTime also gives 0, which blocks payment.
            long expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(intent.getStringExtra("expireTime")).getTime();
            countDown = Math.max(0, (expire - System.currentTimeMillis()) / 1000);
        } catch (Exception e) {
            countDown = 0;
        }
        return consId != 0;
    }

    private void initViewData() {
        interrogationnetTvCost.setText(getString(R.string.wellebex_interrogationnet_pay_cost, cost));
        hasNotice = !Handler_String.isBlank(patWords);
        wellebexNoticeView.setContent(hasNotice ? patWords : getString(R.string.wellebex_interrogationnet_pay_notice));
        // The button starts disabled until onPayChannelSelected reports a channel.
        setAboutViewStatus(false);
        // With no time left, no timer starts and the unable-to-pay hint shows at once.
        if (countDown > 0) {
            mc = new MyCount(countDown * 1000, 1000);
            mc.start();
        } else {
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_unable_notice_hint));
        }
    }

    private void initViewListener() {
        interrogationnetBtnPay.setOnClickListener(new PayConfirmClickListener(this));
    }

    private void loadPayFragment() {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        // These arguments hand the order id, amount and remaining seconds to the pay fragment. The
        // countdown passed here is a snapshot, and MyCount does not update it.
        bundle.putInt("payCaller", 5);
        bundle.putString("bussinessType", PayRequestManager.PayBusType.Register.getCode());
        bundle.putLong("bussinessId", consId);
        bundle.putString("accBizId", String.valueOf(consId));
        bundle.putDouble("amount", cost);
        bundle.putLong("countDown", countDown);
        fragment.setArguments(bundle);
        // This assignment compiles only because PayFragment implements IPayOperationListener.
        payOperationListener = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.interrogationnetPayContainer, fragment).commit();
    }

    void getConsultationByIdRes() {
        // Fetches the order again by consId, and PayConfirmRequestListener decides whether the
        // payment has arrived.
        InterrogationnetRequestManager.getConsultationByIdRes(this, consId, new PayConfirmRequestListener(this));
    }

    /**
     * 支付按钮: 须已选渠道且未超时
     */
    final void payClick() {
        // A click with no channel selected only shows a toast. A click after the countdown ends
        // does nothing, because onFinish has set countDown to 0.
        if (!hasSelectChannel) {
            ToastUtil.showCustomToast(this, R.string.wellebex_interrogationnet_pay_select_channel);
        } else if (countDown > 0 && payOperationListener != null) {
            payOperationListener.startPayTask();
        }
    }

    /**
     * 90 s gives "01:30".
     */
    private String convertCountDown(long secondsCountDown) {
        // Minutes do not wrap at 60: 3,725 s gives "62:05".
        return String.format("%02d:%02d", secondsCountDown / 60, secondsCountDown % 60);
    }

    /**
     * Counts down the payment window in one-second ticks, keeping countDown and the hint text in
     * step.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDown = 0;
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_unable_notice_hint));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 89,600 ms left gives 89 s, shown as 01:29.
            countDown = millisUntilFinished / 1000;
            String leftTimeStr = convertCountDown(countDown);
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_notice_hint, leftTimeStr));
        }
    }

    private void setAboutViewStatus(boolean check) {
        // Enabled only when a channel is chosen and time remains, so choosing a channel after the
        // deadline keeps the button disabled.
        interrogationnetBtnPay.setEnabled(check && countDown > 0);
    }

    @Override
    public void onPayResult(boolean success, PayResultData data) {
        if (success) {
            // 以服务端的问诊单状态为准
            checkStatus();
        } else if (data != null && !Handler_String.isBlank(data.getMsg())) {
            // A failure with no data or a blank message shows nothing.
            ToastUtil.showCustomToast(this, data.getMsg());
        }
    }

    @Override
    public void onPayWebViewClient(PayResultData data) {
        // A web-view payment also goes through the server status check.
        checkStatus();
    }

    @Override
    public void onPayWebReset() {
        // Cancels a status check that is still waiting out its one-second delay.
        mHandler.removeCallbacksAndMessages(null);
    }

    void startPaySuccessActivity() {
        BaseJSONObject json = new BaseJSONObject();
        // fromSource 1 makes the chat screen's back action ask about going home. Finishing here
        // takes the pay screen off the back stack.
        json.put("regId", consId);
        json.put("fromSource", 1);
        openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), json);
        finish();
    }

    @Override
    public void onPayChannelSelected(PayRequestManager.PayChannel payChannel) {
        // A null channel counts as no selection and disables the button.
        hasSelectChannel = payChannel != null;
        setAboutViewStatus(hasSelectChannel);
    }

    /**
     * 支付通道调用成功
     */
    @Override
    public void onPayChannelSuccess() {
        // The bottom area becomes visible once the channel call succeeds.
        interrogationnetRlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 支付通道调用失败
     */
    @Override
    public void onPayChannelFail() {
        // Clears the choice, so payClick refuses to pay until a new channel is selected.
        hasSelectChannel = false;
        setAboutViewStatus(false);
    }

    @Override
    public void onDestroy() {
        // mc is null when countDown was already 0 at start.
        if (mc != null) {
            mc.cancel();
        }
        // Removes any queued status check so it cannot call back into the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 支付轮询
     */
    void checkStatus() {
        // PayConfirmRequestListener dismisses this dialog, and cancelling it clears the queued
        // check through dialogCancelEvent.
        showProgressDialog(this);
        mHandler.postDelayed(new PayConfirmCheckRunnable(this), 1000);
    }

    /**
     * 用户登录回调
     */
    @Override
    public void onUserLogin() {
    }

    /**
     * 用户注销回调
     */
    @Override
    public void onUserLogout() {
        finish();
    }

}
