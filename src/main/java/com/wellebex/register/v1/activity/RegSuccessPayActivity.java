/*
 * Runs the pay-pending page shown after a registration is booked but not yet paid. initLayout
 * reads patient, card, cost and countdown extras, may start a seconds countdown, and hosts a pay
 * fragment that reports back through the pay listener interfaces this activity implements. The
 * bottom bar, fee and notice stay hidden until the fragment reports a usable channel, and the pay
 * button starts a pay task only while time remains. A result either opens a success page directly
 * or, after the web-view callback, checks the registration status after a 3 second delay. The home
 * item asks for confirmation unless regDetailPayConfirm is false.
 */
package com.wellebex.register.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

/**
 * 预约挂号成功待支付页面
 */
public class RegSuccessPayActivity extends WellebexBaseActivity implements IPayResponseListener, IPayChannelResListener, IUserStatusListener {
    private long patId;
    private long pcId;
    private String patName;
    private String pcName;
    private String pcNum;
    private long regId;
    private String regAccessId;
    private double cost;
    /**
     * Seconds left to pay: read from the intent, lowered on each tick by MyCount and set to 0 at
     * expiry; Long.MAX_VALUE starts no timer and keeps paying allowed.
     */
    private long countDown;
    /**
     * Whether the notice view became visible after its content was set; setAboutViewStatus shows
     * the notice only when this is true.
     */
    private boolean hasNotice = false;
    /**
     * Read from the regDetailPayConfirm extra with a default of true; false drops the home-button
     * dialog and switches the back-away mode to Click.
     */
    private boolean shouldBackConfirm = true;
    /**
     * Set when the fragment reports a non-null channel; onPause and dialogCancelEvent re-enable
     * the pay button only when this is true.
     */
    private boolean hasSelectChannel = false;
    private int regType = -1;

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private LinearLayout regPayRlBottom;

    @InjectView
    private TextView regTvPayCountDown;

    @InjectView
    private View regFeeContainer;

    @InjectView
    private TextView regTvFee;

    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private RoundCornerButton regBtnPay;

    /**
     * Set only when the hosted fragment implements IPayOperationListener.
     */
    private IPayOperationListener payOperationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_success_pay_v1;
    }

    @Override
    protected void initLayout() {
        // Confirm mode is set before the extras are read, then switched to Click afterwards when
        // confirmation is turned off.
        setBackAwayMode(BackAwayContants.Confirm);
        setToolBar(wellebexToolBar);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
        wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.toolbarHomeBtn) {
                    if(shouldBackConfirm){
                        showConfirmDialog(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                openHomeActivity();
                            }
                        });
                    }else {
                        openHomeActivity();
                    }
                }
                return false;
            }
        });
        WellebexUserManager.getInstance().register(this);

        initWholeView();

        if (getInitData()) {
            if(!shouldBackConfirm){
                setBackAwayMode(BackAwayContants.Click);
            }

            initViewData();
            loadPayFragment();
        } else {
            // Without a nonzero regId, no timer starts and no pay fragment is loaded, and the page
            // shows its empty status.
            setViewByStatus(EMPTY_VIEW);
        }
    }

    /**
     * Override of the base back hook; the page finishes only when the dialog's positive button is
     * pressed.
     */
    @Override
    protected void backConfirmEvent() {
        showConfirmDialog(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                finish();
            }
        });
    }

    private void showConfirmDialog(MaterialDialog.ButtonCallback buttonCallBack) {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.wellebex_reg_pay_back_title)
                .content(R.string.wellebex_reg_pay_back_toast)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .positiveColor(getResources().getColor(R.color.wellebex_reg_confirm_back_positive_color))
                .negativeColor(getResources().getColor(R.color.wellebex_reg_confirm_back_negative_color))
                .callback(buttonCallBack)
                .show();
    }

    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            patId = intent.getLongExtra("patientId", 0);
            pcId = intent.getLongExtra("patientCardId", 0);
            patName = intent.getStringExtra("patientName");
            pcName = intent.getStringExtra("patientCardName");
            pcNum = intent.getStringExtra("patientCardNum");
            regId = intent.getLongExtra("regDetailId", 0);
            regAccessId = intent.getStringExtra("regDetailAccessId");
            cost = intent.getDoubleExtra("regDetailCost", 0);
            countDown = intent.getLongExtra("regDetailCount", 0);
            regType = intent.getIntExtra("appointmentDayType", -1);
            shouldBackConfirm = intent.getBooleanExtra("regDetailPayConfirm",true);
        }
        // Only regId decides whether the page loads; the other extras fall back to 0, null, -1 or
        // true when absent.
        return regId != 0;
    }

    private void initViewData() {
        if (countDown != Long.MAX_VALUE) {
            // For example, 900 seconds gives a 900000 ms timer ticking each second. A zero or
            // negative value starts no timer, so countDown stays at or below 0 and the pay button
            // only shows the unable hint.
            if (countDown > 0) {
                //倒计时
                mc = new MyCount(countDown * 1000, 1000);
                mc.start();
            }
        }

        // The countdown text and fee start hidden, and onPayChannelSuccess shows them once the
        // fragment has a channel.
        regTvPayCountDown.setVisibility(View.GONE);

        regFeeContainer.setVisibility(View.GONE);

        wellebexNoticeView.setContent("register", "3", regType == 1 ? "reminderBeforePay" : "reminderRegNowBeforePay");
        // Must be read right after setContent and before setAboutViewStatus(false) hides the view,
        // or it would always be false.
        hasNotice = wellebexNoticeView.getVisibility() == View.VISIBLE;
        setAboutViewStatus(false);

        try {
            // Formats the cost with exactly two fraction digits in the default locale, after the
            // fullwidth yen sign; for example, cost 12.5 becomes ￥12.50 where the locale uses a
            // dot.
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);
            regTvFee.setText(new StringBuffer("\uffe5").append(nbf.format(cost)));
        } catch (Exception e) {
            regTvFee.setText("");
        }

        regBtnPay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // After expiry, onFinish sets countDown to 0, so taps only show the hint.
                if (countDown > 0) {
                    if (payOperationListener != null) {
                        // Disabled to block repeat taps until onPayResult, onPayWebReset,
                        // onPayWebViewClient, onPause or dialogCancelEvent turns it back on.
                        regBtnPay.setEnabled(false);
                        PayTaskInfo payTaskInfo = new PayTaskInfo();
                        // Passes the seconds left at the moment of the tap, as updated by the last
                        // tick.
                        payTaskInfo.setCountDown(countDown);
                        payOperationListener.startPayTask(payTaskInfo);
                    }
                } else {
                    ToastUtil.showCustomToast(RegSuccessPayActivity.this, R.string.wellebex_reg_pay_unAble_notice_hint);
                }
            }
        });
    }

    /**
     * show true reveals the bottom bar and fee, plus the notice only if hasNotice; show false
     * hides all three with GONE.
     */
    private void setAboutViewStatus(boolean show) {
         /*
        VISIBLE:对该组件进行绘制。
        INVISIBLE:不对该组件进行绘制。但是依旧占据着布局空间。
        GONE:不对该组件进行绘制。并且不再占据布局空间。 这个灵活性很大
         */
        wellebexNoticeView.setVisibility(hasNotice && show ? View.VISIBLE : View.GONE);
        regPayRlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        regFeeContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void loadPayFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The fragment class name comes from a string resource and is built by reflection. It
            // needs a public no-argument constructor and must be a WellebexBaseFragment. Any
            // failure is only logged, leaving payOperationListener null, so the pay button then
            // does nothing.
            String fragmentClass = getString(R.string.wellebex_reg_pay_fragment);
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            // Reuses a fragment already in the container, such as one restored by the fragment
            // manager, before building a new one.
            WellebexBaseFragment payFragment = (WellebexBaseFragment) fragmentManager.findFragmentById(R.id.regPayFlFragment);
            if (payFragment == null) {
                payFragment = (WellebexBaseFragment) Class.forName(fragmentClass).newInstance();
            }
            if (payFragment instanceof IPayOperationListener) {
                payOperationListener = (IPayOperationListener) payFragment;
            }

            // The arguments describe the registration to pay (its id and access id, patient, card
            // and amount), with payCaller 1 as the pay source.
            Bundle param = new Bundle();
            param.putInt("payCaller", 1);//支付来源
            param.putString("bussinessType", PayRequestManager.PayBusType.Register.getCode());
            param.putLong("bussinessId", regId);
            param.putString("accBizId", regAccessId);
            param.putLong("patientId", patId);
            param.putString("patientName", patName);
            param.putLong("patientCardId", pcId);
            param.putString("patientCardName", pcName);
            param.putString("patientCardNum", pcNum);
            param.putDouble("amount", cost);


            // Arguments are set only on a fragment not yet added; an added fragment keeps its
            // earlier arguments and is just shown.
            if (!payFragment.isAdded()) {
                payFragment.setArguments(param);
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (payFragment.isAdded()) {
                fragmentTransaction.show(payFragment);
            } else {
                fragmentTransaction.add(R.id.regPayFlFragment, payFragment);
            }
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
            // state is saved, at the cost of the change possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }

    /**
     * 计时器
     *
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 899600 ms left becomes 899 seconds, shown as 14分59秒.
            countDown = millisUntilFinished / 1000;
            regTvPayCountDown.setText(convertCountDown(countDown));
        }

        @Override
        public void onFinish() {
            countDown = 0;
            regTvPayCountDown.setText("00:00");
            // On expiry the remaining seconds drop to 0 and the bottom bar, fee and notice are
            // hidden, so a payment cannot be started.
            setAboutViewStatus(false);
        }
    }

    /**
     * 用于转换时间
     */
    private String convertCountDown(long timeSecond) {
        // Zero parts are skipped: 125 gives 2分5秒, 60 gives 1分, and 0 gives an empty string.
        StringBuffer countDownSB = new StringBuffer();
        //获取分钟数
        long minute = timeSecond / 60;
        //获取秒数
        long second = timeSecond % 60;
        if (minute > 0) {
            countDownSB.append(minute).append("分");
        }
        if (second > 0) {
            countDownSB.append(second).append("秒");
        }
        return countDownSB.toString().trim();
    }

    /**
     * Timer for the pay window; it is null when no countdown was started and is cancelled in
     * onDestroy.
     */
    private MyCount mc;

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables a pay button left disabled by a tap, but only when no progress dialog is
        // showing and a channel is selected.
        if (!isProgressDialogShow() && !regBtnPay.isEnabled() && hasSelectChannel) {
            regBtnPay.setEnabled(true);
        }
    }

    @Override
    public void onPayWebReset() {
        regBtnPay.setEnabled(true);
    }

    @Override
    public void onPayResult(boolean isSuccess, PayResultData payResultData) {
        // Re-enabled first so that a failed result leaves the button usable.
        regBtnPay.setEnabled(true);
        if (isSuccess) {
            // A successful HealthPay result opens the plain success page with regId and regType,
            // and any other successful channel goes to the pay-success page.
            if (payResultData.getPayMethodCode() != null && payResultData.getPayMethodCode() == PayRequestManager.PayChannel.HealthPay) {
                BaseJSONObject param = new BaseJSONObject();
                param.put("regDetailId", regId);
                param.put("appointmentDayType", regType);
                openNewActivity(RegisterActionContants.ACTION_REGISTER_REGSUCCESS_V1.val(), param);
                finish();
            } else {
                turnToPaySucActivity(payResultData);
            }
        } else if(payResultData != null){
            ToastUtil.showCustomToast(this, payResultData.getMsg());
        }
    }

    @Override
    public void onPayWebViewClient(final PayResultData payResultData) {
        // Shows a progress dialog and, after 3000 ms, asks the server whether the registration is
        // paid.
        regBtnPay.setEnabled(true);

        showProgressDialog(this);
        // Clearing pending callbacks keeps only the latest delayed check when this fires again
        // within 3 seconds.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRegStatus(payResultData);
            }
        }, 3000);
    }

    private Handler mHandler = new Handler();

    private void checkRegStatus(final PayResultData payResultData) {
        RegisterRequestManager.getRegDetailV2Res(this, regId, new IHttpRequestListener<RegisterDetailRes>() {

            @Override
            public void onSuccess(RegisterDetailRes data, List<RegisterDetailRes> dataList, String html) {
                cancelProgressDialog();
                // Only a Payed status leads to the pay-success page; a null response or any other
                // status shows the fail hint.
                if (data != null && data.getRegStatus() != null && data.getRegStatus() == RegisterRequestManager.RegStatusV2Enum.Payed.getCode()) {
                    turnToPaySucActivity(payResultData);
                } else {
                    ToastUtil.showCustomToast(RegSuccessPayActivity.this, R.string.wellebex_reg_pay_fail_hint);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // A request failure just closes the progress dialog, with no message.
                cancelProgressDialog();
            }
        });
    }

    private void turnToPaySucActivity(PayResultData payResultData) {
        // Posts MyRegUpdateEvent to EventBus subscribers before navigating.
        EventBus.getDefault().post(new MyRegUpdateEvent());
        BaseJSONObject param = new BaseJSONObject();
        param.put("regDetailId", regId);
        // Each pay field is null-checked, so a null payResultData still navigates, with null
        // order, channel, channel name and time.
        param.put("regDetailOrderId", payResultData != null ? payResultData.getOrderId() : null);
        param.put("regDetailCost", cost);
        param.put("regDetailPayType", PayRequestManager.PayBusType.Register.getCode());
        param.put("regDetailPayChannel", payResultData != null && payResultData.getPayMethodCode() != null ? payResultData.getPayMethodCode().getCode() : null);
        param.put("regDetailPayChannelName", payResultData != null ? payResultData.getPayMethodName() : null);
        param.put("regDetailPayTime", payResultData != null ? payResultData.getTradeTime() : null);
        param.put("appointmentDayType", regType);
        openNewActivity(RegisterActionContants.ACTION_REGISTER_PAYSUCCESS_V1.val(), param);
        // Finishing after the open keeps the pay page off the back stack.
        finish();
    }

    @Override
    public void onPayChannelSuccess() {
        // Reveals the bottom bar, fee, notice (if hasNotice) and countdown once the fragment
        // reports usable channels.
        setAboutViewStatus(true);
        regTvPayCountDown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPayChannelFail() {
        setAboutViewStatus(false);
        regTvPayCountDown.setVisibility(View.GONE);
    }

    @Override
    public void onPayChannelSelected(PayRequestManager.PayChannel payChannel) {
        // A null channel disables the pay button. HealthPay switches the button text and title to
        // the confirm and booking strings, and every other case, null included, uses the pay-now
        // and today strings.
        hasSelectChannel = (payChannel != null);
        if (payChannel == null) {
            regBtnPay.setEnabled(false);
        } else {
            regBtnPay.setEnabled(true);
        }
        if (payChannel != null && payChannel == PayRequestManager.PayChannel.HealthPay) {
            regBtnPay.setButtonText(getString(R.string.wellebex_reg_pay_sure_hint));
            setTitle(R.string.wellebex_register_book_paychannel_name);
        } else {
            regBtnPay.setButtonText(getString(R.string.wellebex_reg_pay_now_hint));
            setTitle(R.string.wellebex_register_today_paychannel_name);
        }
    }

    @Override
    protected void dialogCancelEvent(Context context) {
        // Cancelling the progress dialog re-enables the pay button when a channel is selected, and
        // drops any pending status check.
        if (!regBtnPay.isEnabled() && hasSelectChannel) {
            regBtnPay.setEnabled(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.dialogCancelEvent(context);
    }

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        // Removes the pending status check and cancels the timer so neither touches views after
        // destruction; mHandler is set to null afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if(mc != null){
            mc.cancel();
        }
        super.onDestroy();
    }
}
