/*
 * Second step of the forgot-password flow: sends an SMS code to the phone number passed in the
 * arguments, lets the user enter it, verifies it, and then opens the next screen chosen by the
 * account's value level. A 60-second resend cooldown is kept in SharedPreferences as the send time
 * plus the phone number, so re-entering the screen resumes the countdown instead of sending again.
 * A voice-code option adds a hotline panel whose call link loads and caches a phone list for a
 * picker dialog. Verification must succeed before checkSecurity runs, and a single progress dialog
 * spans both requests.
 */
package com.wellebex.user.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.wigdet.viewholder.CallPhoneListViewHolder;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.user.AccountValuedRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;
import com.wellebex.user.v1.contants.UserContants;

import java.util.ArrayList;
import java.util.List;

public class ForgetPswCheckCodeFragment extends WellebexBaseFragment {
    @InjectView
    private CustomEditText userEtSms;
    @InjectView
    private TextView userTvSend;
    @InjectView
    private View userBtnNext;
    @InjectView
    private TextView userTvTip;
    @InjectView
    private TextView userTvVoiceCode;
    @InjectView
    private LinearLayout userVoiceCodeContainer;

    /**
     * Comes from the arguments and must be non-blank; every request on this screen uses it.
     */
    private String phoneNumber;
    /**
     * Captured when Next is tapped and forwarded to whichever screen checkSecurity opens.
     */
    private String smsCode;

    /**
     * The most recently started countdown; onDestroy cancels it so its callbacks stop touching the
     * views.
     */
    private MyCount mc;
    /**
     * Null until a non-empty call list has been fetched; after that it is reused, so later taps
     * open the picker without a new request.
     */
    private ListViewDataAdapter<CallPhoneMsgRes> mAdapter;

    /**
     * Account value codes matched against the server's answer in checkSecurity; each one leads to
     * a different next screen.
     */
    private static final String ACCOUNT_VALUE_0 = "V0";
    private static final String ACCOUNT_VALUE_1_1 = "V1_1";
    private static final String ACCOUNT_VALUE_1_2 = "V1_2";

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_user_register_sms_v1;
    }

    @Override
    protected void initLayout() {
        // 获取传入的参数
        if (!getInitData()) {
            // Without a phone number the setup stops here, so no click listener is attached and no
            // SMS is sent.
            return;
        }
        // Either resumes a pending cooldown or sends a code straight away, so opening the screen
        // normally triggers a send.
        initSendSmsBtn();
        userTvSend.setOnClickListener(viewOnClickListener);
        userBtnNext.setOnClickListener(viewOnClickListener);
        userTvVoiceCode.setOnClickListener(viewOnClickListener);
    }

    /**
     * 获取传递过来的参数数据
     */
    private boolean getInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString(UserContants.BUNDLE_DATA_USER_FORPSW_PHONE);
            // A blank number counts the same as a missing one.
            if (!Handler_String.isBlank(phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化点击发送获取短信按钮
     */
    private void initSendSmsBtn() {
        try {
            String tip = getString(R.string.wellebex_user_forpsw_sms_tip_label,
                    phoneNumber);
            // The formatted tip passes through Handler_String.ToSBC before it is shown.
            tip = Handler_String.ToSBC(tip);
            userTvTip.setText(tip);
        } catch (Exception e) {
            // If formatting or conversion throws, the tip is shown with an empty phone number
            // instead.
            userTvTip.setText(getString(R.string.wellebex_user_forpsw_sms_tip_label,
                    ""));
        }
        long lastTime = SharedPreferencesUtil
                .getXmlLongData(UserContants.XML_USER_FORPSW_SMSTIME);
        String cacheNumber = SharedPreferencesUtil
                .getXmlStringData(UserContants.XML_USER_FORPSW_PHONE);
        long interval = 0;
        // A stored time of 0 means there is no earlier send, so the remaining interval stays 0.
        if (lastTime != 0) {
            interval = getIntervalTimeMin(lastTime,
                    UserContants.USER_FORPSW_SMS_INTERVAL);
        }
        // Resume only for the same number with time still left. Example: a code sent to this
        // number 20 s ago leaves 60000 - 20000 + 1 = 40001 ms, so a 40-second countdown starts.
        // Otherwise both stored keys are cleared and a fresh code is sent.
        if (lastTime != 0 && cacheNumber != null && phoneNumber.equals(cacheNumber)
                && interval != 0) {
            userTvSend.setEnabled(false);
            mc = new MyCount(interval, 1000);
            mc.start();
        } else {
            SharedPreferencesUtil.clearXmlDataByKey(UserContants.XML_USER_FORPSW_PHONE);
            SharedPreferencesUtil
                    .clearXmlDataByKey(UserContants.XML_USER_FORPSW_SMSTIME);
            sendSmsCode();
        }
    }

    /**
     * 判断发送间隔
     *
     * @param lastTime       上次的时间
     * @param controlledTime 被控制的时间
     */
    private long getIntervalTimeMin(long lastTime, int controlledTime) {
        // Remaining cooldown in ms: 0 once the elapsed time reaches controlledTime, otherwise
        // controlledTime minus elapsed plus 1. Example: 59999 ms elapsed of 60000 gives 2.
        long intervalTime = System.currentTimeMillis() - lastTime;
        if (intervalTime >= controlledTime) {
            return 0;
        }
        return (controlledTime - intervalTime + 1);
    }


    /**
     * Ticks once per second to show the seconds left on the send button; when it finishes it
     * re-enables the button and clears the stored time and phone, so the next visit sends a new
     * code.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            userTvSend.setEnabled(true);
            userTvSend
                    .setText(R.string.wellebex_user_forpsw_sms_regetsms_btn);
            // Clearing these keys is what makes initSendSmsBtn send immediately, instead of
            // resuming, on a later visit.
            SharedPreferencesUtil
                    .clearXmlDataByKey(UserContants.XML_USER_FORPSW_SMSTIME);
            SharedPreferencesUtil
                    .clearXmlDataByKey(UserContants.XML_USER_FORPSW_PHONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates the seconds: 40001 ms shows as 40.
                String userSendStr = getString(
                        R.string.wellebex_user_forpsw_sms_count_down_btn,
                        millisUntilFinished / 1000);
                SpannableString userSendLabel = new SpannableString(userSendStr);
                // Greys the whole label to show the button is inactive during the countdown.
                userSendLabel.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(R.color.wellebex_app_color_54_black)), 0,
                        userSendStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userTvSend.setText(userSendLabel);
            } catch (Exception e) {
                // Fallback label, used if a resource lookup or formatting throws.
                userTvSend.setText("重新发送"
                        + millisUntilFinished / 1000);
            }
        }
    }

    /**
     * 点击事件处理器
     */
    OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

        @Override
        public void onClickEffective(View v) {
            // Dispatches on the view id of the clicked view; only the three views wired up in
            // initLayout reach here.
            if (v.getId() == R.id.userTvSend) {
                // 发送短信验证码
                sendSmsCode();
            } else if (v.getId() == R.id.userBtnNext) {
                // 下一步
                doForPswEvent();
            } else if (v.getId() == R.id.userTvVoiceCode) {
                // 发送语音验证码
                getVoiceCode();

            }
        }
    };

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Disabling the button and showing a loading label keeps a second send from starting while
        // this one is pending.
        userEtSms.requestFocus();
        userTvSend.setEnabled(false);
        userTvSend
                .setText(R.string.wellebex_progress_loading_hint);

        // Requests a forgot-password SMS for the number, passing the app name string along with
        // it.
        UserCenterRequestManager.getForPswSmsRes(mParent, phoneNumber,
                getString(R.string.wellebex_app_name),
                new IHttpRequestListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean data,
                                          List<Boolean> dataList, String html) {
                        // On success the send time and phone are stored, so the cooldown survives
                        // leaving the screen, and a full 60-second countdown starts.
                        ToastUtil.showCustomToast(mParent,
                                R.string.wellebex_user_forpsw_sms_send_suc_toast);
                        // 设置存入倒计时时间
                        SharedPreferencesUtil.setData(
                                UserContants.XML_USER_FORPSW_SMSTIME,
                                System.currentTimeMillis());
                        // 发送短信的手机号
                        SharedPreferencesUtil.setData(
                                UserContants.XML_USER_FORPSW_PHONE, phoneNumber);
                        // 60s倒计时
                        mc = new MyCount(
                                UserContants.USER_FORPSW_SMS_INTERVAL, 1000);
                        mc.start();
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        // On failure the button is re-enabled with its get-code label so the user
                        // can retry; no time is stored.
                        userTvSend.setEnabled(true);
                        userTvSend
                                .setText(R.string.wellebex_user_forpsw_sms_getsms_btn);
                        ToastUtil.showCustomToast(mParent, errMsg);
                    }
                });
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceCode() {
        // The progress dialog is closed in both callbacks below.
        mParent.showProgressDialog(mParent);
        UserCenterRequestManager.findBackPasswordVoiceCodeRes(mParent, phoneNumber,
                new IHttpRequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                        mParent.cancelProgressDialog();
                        // After one successful request the voice-code link is disabled and greyed,
                        // so tapping it cannot add a second panel.
                        userTvVoiceCode.setEnabled(false);
                        userTvVoiceCode.setTextColor(getResources().getColor(R.color.wellebex_app_color_54_black));

                        // Inflates the hotline panel that is added below the form.
                        View dialogView = mParent.getLayoutInflater().inflate(R.layout.wellebex_include_user_common_voice_code_v1, null);
                        // Reads the hotline number from dynamic config; if it is blank, the
                        // layout's own text stays in place.
                        String feeHotlineConfig = DynamicConfigUtil.getSysConfig("other",
                                "3", "voiceVerificationPhone");
                        if (!Handler_String.isBlank(feeHotlineConfig)) {
                            ((TextView) dialogView.findViewById(R.id.feeHotlineTv)).setText(feeHotlineConfig);
                        }
                        // The first tap fetches the call list; once mAdapter is cached, later taps
                        // show the picker directly.
                        dialogView.findViewById(R.id.patCardValidDialogTvPhone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 如果通话列表没有数据，通过请求获取通话列表
                                if (mAdapter == null) {
                                    getCallPhoneList();
                                } else {
                                    new MaterialDialog.Builder(mParent)
                                            .theme(Theme.LIGHT)
                                            .adapter(mAdapter, null)
                                            .show();
                                }
                            }
                        });
                        userVoiceCodeContainer.addView(dialogView);
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        mParent.cancelProgressDialog();
                        ToastUtil.showCustomToast(mParent, errMsg);
                    }
                });
    }

    /**
     * 获取通话列表
     */
    public void getCallPhoneList() {
        mParent.showProgressDialog(mParent);
        SystemRequestManager.getCallPhoneListRes(mParent, new IHttpRequestListener<CallPhoneMsgRes>() {
            @Override
            public void onSuccess(CallPhoneMsgRes data, List<CallPhoneMsgRes> dataList, String html) {
                mParent.cancelProgressDialog();
                // 显示拨打电话框
                if (!Handler_Verify.isListTNull(dataList)) {
                    // Each row is rendered by a new CallPhoneListViewHolder.
                    mAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<CallPhoneMsgRes>() {
                        @Override
                        public ViewHolderBase<CallPhoneMsgRes> createViewHolder(int position) {
                            return new CallPhoneListViewHolder();
                        }
                    });
                    mAdapter.addDataList(dataList);
                    new MaterialDialog.Builder(mParent)
                            .theme(Theme.LIGHT)
                            .adapter(mAdapter, null)
                            .show();
                } else {
                    ToastUtil.showCustomToast(mParent, R.string.wellebex_callphone_no_phone_toast);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                mParent.cancelProgressDialog();
                ToastUtil.showCustomToast(mParent, errMsg);
            }
        });
    }


    /**
     * 忘记密码事件
     */
    private void doForPswEvent() {
        // The code is trimmed, so input made only of spaces counts as blank.
        smsCode = userEtSms.getText().toString().trim();
        // A blank code stops here with a toast and focus back on the field; no request is made.
        if (Handler_String.isBlank(smsCode)) {
            ToastUtil.showCustomToast(mParent,
                    R.string.wellebex_user_forpsw_sms_no_sms_toast);
            userEtSms.requestFocus();
        } else {
            // 忘记密码校验短信验证码
            mParent.showProgressDialog(mParent);
            UserCenterRequestManager.checkForPswSmsRes(mParent, phoneNumber,
                    smsCode, new IHttpRequestListener<Boolean>() {

                        @Override
                        public void onSuccess(Boolean data,
                                              List<Boolean> dataList, String html) {
                            // 短信验证码正确
                            checkSecurity();
                        }

                        @Override
                        public void onFail(String kind, String errMsg) {
                            mParent.cancelProgressDialog();
                            ToastUtil.showCustomToast(mParent, errMsg);
                        }
                    });
        }
    }

    /**
     * 忘记密码查询用户信息,决定跳转到哪个界面
     */
    private void checkSecurity() {
        // Asks for the account's value level, which decides the next screen.
        UserSecurityRequestManager.accountValuedRes(mParent, phoneNumber,
                new IHttpRequestListener<AccountValuedRes>() {

                    @Override
                    public void onSuccess(AccountValuedRes data,
                                          List<AccountValuedRes> dataList, String html) {
                        mParent.cancelProgressDialog();
                        // If data or its value is null, the error is only logged and the user
                        // stays on this screen. A value other than the three known codes also
                        // opens nothing.
                        if (data != null && data.getAccountValue() != null) {
                            // V0 opens the modify-password screen with the phone and SMS code.
                            if (data.getAccountValue().equals(ACCOUNT_VALUE_0)) {
                                BaseJSONObject param = new BaseJSONObject();
                                param.put(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_PHONE,
                                        phoneNumber);
                                param.put(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_SMS,
                                        smsCode);
                                mParent.openNewActivityForResult(
                                        UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1
                                                .val(), UserContants.REQUEST_CODE_FORPSW,
                                        param);

                            } else if (data.getAccountValue().equals(
                                    ACCOUNT_VALUE_1_1)) {
                                BaseJSONObject params = new BaseJSONObject();
                                params.put(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_PHONE,
                                        phoneNumber);
                                params.put(
                                        UserContants.BUNDLE_DATA_USER_ACCOUNT_VALUE,
                                        data.getAccountValue());
                                params.put(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_SMS,
                                        smsCode);
                                mParent.openNewActivityForResult(
                                        UserCenterActionContants.ACTION_USER_FORPAT_V1
                                                .val(), UserContants.REQUEST_CODE_FORPSW,
                                        params);
                            } else if (data.getAccountValue().equals(
                                    ACCOUNT_VALUE_1_2)) {
                                // V1_2 builds an explicit Intent limited to this app's package,
                                // because it must carry the security question list as a Parcelable
                                // ArrayList extra.
                                Intent intent = new Intent(
                                        UserCenterActionContants.ACTION_USER_FORSECURITY_V1.val());
                                intent.setPackage(mParent.getPackageName());
                                intent.putExtra(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_PHONE,
                                        phoneNumber);
                                intent.putExtra(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_SMS,
                                        smsCode);
                                intent.putExtra(
                                        UserContants.BUNDLE_DATA_USER_ACCOUNT_VALUE,
                                        data.getAccountValue());
                                intent.putParcelableArrayListExtra(
                                        UserContants.BUNDLE_DATA_USER_FORPSW_QUESTION_LIST,
                                        new ArrayList<>(data.getSecuQsList()));
                                // All three routes use REQUEST_CODE_FORPSW, so a result from any
                                // of them arrives under the same code.
                                mParent.startActivityForResult(intent, UserContants.REQUEST_CODE_FORPSW);
                            }
                        } else {
                            Ioc.getIoc().getLogger().e("没有返回用户价值等级");
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        mParent.cancelProgressDialog();
                        ToastUtil.showCustomToast(mParent, errMsg);
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancels the pending countdown so onTick and onFinish never run against destroyed views.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
}
