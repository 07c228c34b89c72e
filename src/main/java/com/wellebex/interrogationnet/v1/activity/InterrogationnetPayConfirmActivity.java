package com.wellebex.interrogationnet.v1.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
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

import java.util.List;

/**
 * Pay confirmation screen. It receives payment results, channel selection and login state changes
 * through the three listener interfaces.
 */
public class InterrogationnetPayConfirmActivity extends WellebexBaseActivity implements IPayResponseListener, IPayChannelResListener, IUserStatusListener {

    @InjectView
    private TextView interrogationnetTvCost;

    @InjectView
    private RoundCornerButton interrogationnetBtnPay;

    @InjectView
    private TextView interrogationnetTvPayCountDown;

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
     * Seconds left to pay, kept up to date by MyCount. It is 0 once the timer has finished.
     */
    private long countDown;

    private IPayOperationListener payOperationListener;

    private MyCount mc;

    @InjectView
    private Toolbar wellebexToolBar;

    static {
        fixHelper.fixfunc(new int[]{1407, 1408, 1409, 1410, 1411, 1412, 1413, 1414, 1415, 1416, 1417, 1418, 1419, 1420,
                1421, 1422, 1423, 1424, 1425, 1426, 1427, 1428, 1429});
    }

    @Override
    protected native void dialogCancelEvent(Context context);

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    /**
     * 解析bundle中的参数
     */
    private native boolean getBundleData();

    private native void initViewData();

    private native void initViewListener();

    private native void loadPayFragment();

    private native void getConsultationByIdRes();

    private native String convertCountDown(long secondsCountDown);

    /**
     * Inner class, so it can write countDown and the countdown text view directly.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Zero marks the time as used up, and the notice switches to the cannot-pay hint.
            countDown = 0;
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_unable_notice_hint));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, rounded down: 90500 ms left gives 90.
            countDown = millisUntilFinished / 1000;
            String leftTimeStr = convertCountDown(countDown);
            interrogationnetTvPayCountDown.setText(getString(R.string.wellebex_interrogationnet_pay_notice_hint, leftTimeStr));
        }
    }

    private native void setAboutViewStatus(boolean check);

    @Override
    public native void onPayResult(boolean success, PayResultData data);

    @Override
    public native void onPayWebViewClient(PayResultData data);

    @Override
    public native void onPayWebReset();

    private native void startPaySuccessActivity();

    @Override
    public native void onPayChannelSelected(PayRequestManager.PayChannel payChannel);

    /**
     * 支付通道调用成功
     */
    @Override
    public native void onPayChannelSuccess();

    /**
     * 支付通道调用失败
     */
    @Override
    public native void onPayChannelFail();

    @Override
    public native void onDestroy();

    @Override
    public native void onPause();

    /**
     * 支付轮询
     */
    private native void checkStatus();

    /**
     * 用户登录回调
     */
    @Override
    public native void onUserLogin();

    /**
     * 用户注销回调
     */
    @Override
    public native void onUserLogout();

}
