/*
 * Checks that the user may bind a patient card by sending a code to the card's registered phone
 * and comparing it with what the user types. initLayout reads patId, pcId and the phone number
 * from the intent extras and closes the page at once if either ID is zero. Otherwise it shows the
 * masked phone in the tip and sends the first SMS code, which starts a 60-second countdown that
 * locks the resend area. Taps on the bind button and the voice-code link pass through one shared
 * AuthenticateClickListener to doVerifyCode or doSendVoiceCode. Their request listeners report
 * back to this activity. The page also closes on any login or logout.
 */
package com.wellebex.patient.v1.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.List;

/**
 * 描述: 就诊人绑定验证页面
 */
public class PatientAuthenticateActivity
        extends WellebexBaseActivity
        implements IUserStatusListener {

    private MyCount mc;//倒计时
    @InjectView
    private CustomNoticeView wellebexNoticeView;//提示信息
    @InjectView
    private Toolbar wellebexToolBar;//工具条

    @InjectView
    private RoundCornerButton patRcbBinder;//绑定按钮
    @InjectView
    private CustomEditText patTvAuthenticateNo;//输入验证码
    @InjectView
    private TextView patTvAuthenticateTip;//手机提示

    @InjectView
    private LinearLayout patLlReSend;//点击区域

    @InjectView
    private TextView patTvReSend;//重新发送

    @InjectView
    private TextView patCardAuthVoiceCode;//语音发送验证码

    @InjectView
    private LinearLayout patVoiceCodeContainer;//语音验证码

    /** 调用者传入的 key */
    private static final String PAT_ID = "patientId";
    /**
     * Extra keys read by initBundle and written back by onSaveInstanceState.
     */
    private static final String PC_ID = "patientCardId";
    private static final String IDENTITY_FLAG = "identityFlag";
    private static final String PAT_MOBILE = "patientCardPhoneNo";
    private long patId;//要修改的就诊人的patId
    private long pcId;//就诊人卡片的id
    private boolean identityFlag;
    private String phoneNo;
    /**
     * 呼叫信息列表
     */
    private ListViewDataAdapter<CallPhoneMsgRes> mAdapter;

    /**
     * A single instance serves both the bind button and the voice-code link. It is also passed
     * into the request listeners, so they reach this activity through its activity field.
     */
    OnClickEffectiveListener viewOnClickListener = new AuthenticateClickListener(this);

    // 供同包的回调类访问私有成员
    static void doSendCode(PatientAuthenticateActivity activity) {
        activity.sendCode();
    }

    /**
     * Stays null until CallPhoneListRequestListener first receives a non-empty list and creates
     * the adapter.
     */
    static ListViewDataAdapter<CallPhoneMsgRes> getCallPhoneAdapter(PatientAuthenticateActivity activity) {
        return activity.mAdapter;
    }

    static void setCallPhoneAdapter(PatientAuthenticateActivity activity, ListViewDataAdapter<CallPhoneMsgRes> adapter) {
        activity.mAdapter = adapter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_authentication;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Missing keys fall back to defaults: getLong gives 0, getBoolean gives false and
        // getString gives null. A null bundle keeps the current field values.
        if (bundle != null) {
            patId = bundle.getLong(PAT_ID);
            pcId = bundle.getLong(PC_ID);
            identityFlag = bundle.getBoolean(IDENTITY_FLAG);
            phoneNo = bundle.getString(PAT_MOBILE);
        }
    }

    private boolean getInitData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initBundle(bundle);
        }
        // Both IDs must be non-zero. Because getLong gives 0 for a missing key, absent extras fail
        // this check and initLayout finishes the page.
        return patId != 0 && pcId != 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong(PAT_ID, patId);
        bundle.putLong(PC_ID, pcId);
        bundle.putString(PAT_MOBILE, phoneNo);
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_pat_card_authenticate_title);
        // Registration comes before the early finish check, so the unRegister in onDestroy has a
        // matching register even when the page closes at once.
        WellebexUserManager.getInstance().register(this);
        if (!getInitData()) {
            finish();
            return;
        }
        // Keeps the first three digits and masks the next four, so 13812345678 becomes
        // 138****5678. A null phone number shows an empty string in the tip.
        patTvAuthenticateTip.setText(getString(R.string.wellebex_pat_card_authenticate_tip, phoneNo == null ? ""
                : phoneNo.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2")));
        patCardAuthVoiceCode.setOnClickListener(viewOnClickListener);

        initSmsListener();
    }

    private void initSmsListener() {
        wellebexToolBar.setTitleTextColor(getResources().getColor(R.color.wellebex_white));
        wellebexNoticeView.setNoticeColorResource(R.color.wellebex_secondary_text);

        patRcbBinder.setButtonText(getString(R.string.wellebex_pat_card_authentication));
        patRcbBinder.setOnClickListener(viewOnClickListener);
        patLlReSend.setOnClickListener(new ResendClickListener(this));

        //手机号码验证提示默认显示
        patTvAuthenticateTip.setVisibility(View.VISIBLE);

        patTvAuthenticateNo.requestFocus();

        // The first code goes out as soon as the page opens, so the resend countdown starts right
        // away.
        sendCode();//短信倒计时
    }


    private void sendCode() {
        // Cancelling the previous timer stops a second countdown from competing with the first
        // over the resend label when the user resends.
        if (mc != null) {
            mc.cancel();
        }
        // 60 * 1000 ms with 1000 ms steps gives about 60 ticks, each showing the whole seconds
        // left. For example, 59400 ms remaining shows 59.
        mc = new MyCount(60 * 1000, 1000);
        mc.start();//启动
        // 向就诊卡登记的手机发送验证码
        PatientRequestManager.getCardSmsCodeRes(this, patId, pcId, new SmsCodeListener());
    }

    /**
     * 校验输入的验证码
     */
    final void doVerifyCode(AuthenticateClickListener listener) {
        String code = patTvAuthenticateNo.getText().toString().trim();
        // A blank or whitespace-only code never reaches the server. The user gets a toast and the
        // cursor returns to the input field.
        if (Handler_String.isBlank(code)) {
            ToastUtil.showCustomToast(this, R.string.wellebex_pat_card_authenticate_no_code_toast);
            patTvAuthenticateNo.requestFocus();
            return;
        }
        // VerifyCodeRequestListener dismisses this dialog on both success and failure.
        showProgressDialog(this);
        PatientRequestManager.verifyCardCodeRes(this, patId, pcId, code, new VerifyCodeRequestListener(listener));
    }

    /**
     * 请求语音验证码
     */
    final void doSendVoiceCode(AuthenticateClickListener listener) {
        // No countdown or progress dialog is involved here. Success and failure are reported only
        // as toasts through VoiceCodeRequestListener.
        PatientRequestManager.getCardVoiceCodeRes(this, patId, pcId, new VoiceCodeRequestListener(listener));
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
        // Cancelling here stops pending ticks from updating views of a destroyed activity.
        if (mc != null) {
            mc.cancel();//取消定时器
            wellebexToolBar.setTitle("");
        }
    }

    /**
     * 重新获取验证码按钮的倒计时 {@link #patLlReSend}
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the 60 seconds run out, the resend label is enabled and recoloured, and the
            // area's border switches to the primary stroke. The label is then formatted with an
            // empty count.
            patTvReSend.setEnabled(true);//设置可点击
            patTvReSend.setTextColor(getResources().getColor(R.color.wellebex_app_color_text));
            patLlReSend.setBackgroundResource(R.drawable.wellebex_shape_corner_all_solid_white_stroke_primary);
            // Any exception while formatting the label is ignored, which leaves the previous text
            // shown.
            try {
                patTvReSend.setText(getString(R.string.wellebex_pat_card_authenticate_sms_btn, ""));
            } catch (Exception e) {

            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the label, then writes the whole seconds left into the
            // formatted string.
            patTvReSend.setEnabled(false);//设置为不可点击
            patTvReSend.setTextColor(getResources().getColor(R.color.wellebex_app_color_54_black));
            patLlReSend.setBackgroundResource(R.drawable.wellebex_shape_corner_all_solid_white_stroke_gray);
            try {
                String patReSendStr = getString(R.string.wellebex_pat_card_authenticate_sms_btn, millisUntilFinished / 1000);
                SpannableString patReSendLabel = new SpannableString(patReSendStr);
                // The span runs from 0 to the full length of the label and uses the same grey as
                // the text colour.
                patReSendLabel.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wellebex_app_color_54_black)), 0, patReSendStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                patTvReSend.setText(patReSendLabel);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 短信验证码发送结果，失败时提示
     */
    private class SmsCodeListener implements IHttpRequestListener<Boolean> {
        @Override
        public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        }

        @Override
        public void onFail(String kind, String desc) {
            // The failure text comes straight from the server's desc, and the countdown keeps
            // running regardless.
            ToastUtil.showCustomToast(PatientAuthenticateActivity.this, desc);
        }
    }

    @Override
    public void onUserLogin() {
        // Both login and logout finish the page, so verification never continues across a change
        // of user.
        finish();
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    /**
     * VoiceCodeRequestListener calls this after the voice-code request succeeds.
     */
    final void doModifyBindVoiceCodeSuccess() {
        ToastUtil.showCustomToast(this, R.string.wellebex_pat_card_authenticate_voice_toast);
    }

    public void getCallPhoneList() {
    }
}
