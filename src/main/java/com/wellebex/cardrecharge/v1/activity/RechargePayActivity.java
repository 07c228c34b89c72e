/*
 * Lets the user enter an amount and pay it onto a patient card. initLayout reads the card and
 * patient from the intent, loads min and max limits from dynamic config, wires the input and
 * button, then embeds a payment fragment named by a string resource. That fragment calls back
 * here: loaded channels reveal the card views and pay button, a chosen channel plus a positive
 * amount enables the button, and a click passes the amount to the fragment as a PayTaskInfo. A
 * success result, or a card balance higher than before after a web payment, opens the success
 * screen.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.List;

/**
 * 充值支付界面
 */
public class RechargePayActivity extends WellebexBaseActivity implements IPayResponseListener, IPayChannelResListener, IUserStatusListener {

    // 患者id
    private long patId;

    private long pcId;

    private String cardName;

    private String cardNum;

    /**
     * Card balance passed in by the caller. checkRegStatus treats any later balance above this
     * value as proof that a web payment went through.
     */
    private double balance;

    // 当前选择的要支付的金额
    private double amount;

    // 所选支付通道
    private PayRequestManager.PayChannel payChannel;

    @InjectView
    private Toolbar wellebexToolBar;
    // 就诊卡充值容器
    @InjectView
    private View rechargeCardContainer;
    // 就诊卡名称
    @InjectView
    private TextView rechargeCardTypeTv;
    // 就诊卡号
    @InjectView
    private TextView rechargeCardNumTv;
    // 充值金额输入框
    @InjectView
    private CustomEditText cardtreamentEditInput;
    // 充值按钮
    @InjectView
    private View payBtnPay;
    // 选择了某个支付平台
    private boolean hasSelectChannel = false;
    // 充值最小金额
    private double min = 0;
    // 充值最大金额
    private double max = 5000;

    /**
     * Set only when the fragment implements IPayOperationListener. While it is null, pay clicks
     * that pass validation do nothing.
     */
    private IPayOperationListener payOperationListener;

    /**
     * Runs the delayed balance check. Its pending callbacks are cleared on each new web-payment
     * callback, on dialog cancel and in onDestroy.
     */
    private Handler mHandler = new Handler();

    // 支付来源
    private int paySourceWay;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_recharge_pay_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        // Starts disabled and is enabled only once a channel is chosen and the amount is positive.
        payBtnPay.setEnabled(false);
        if (getBundleData()) {
            //初始化就诊卡信息
            if (cardName != null) {
                rechargeCardTypeTv.setText(cardName);
            }
            if (cardNum != null) {
                rechargeCardNumTv.setText(cardNum);
            }

            String config = "";
            try {
                // The config is read as a JSON object with min and max. If the lookup or parse
                // throws, the field defaults 0 and 5000 stay, and a missing key also falls back to
                // them.
                config = DynamicConfigUtil.getSysConfig("payFee", "2", "limitPayPrepaidCard");
                BaseJSONObject record = new BaseJSONObject(config);
                min = record.optDouble("min", 0);
                max = record.optDouble("max", 5000);
            } catch (Exception e) {
            }

            initViewListener();
            // Card views and the pay button stay hidden until the fragment reports through
            // onPayChannelSuccess that channels loaded.
            setOtherViewVisible(false);
            loadPayFragment();
        } else {
            finish();
        }
    }

    /**
     * Both patientId and patientCardId must be nonzero, otherwise initLayout finishes. Name,
     * number and balance are optional, and paySource defaults to -1.
     */
    private boolean getBundleData() {
        Intent data = getIntent();
        if (data != null) {
            patId = data.getLongExtra("patientId", 0L);
            pcId = data.getLongExtra("patientCardId", 0L);
            cardName = data.getStringExtra("patientCardName");
            cardNum = data.getStringExtra("patientCardNum");
            balance = data.getDoubleExtra("rechargeBalance", 0);
            paySourceWay = data.getIntExtra("paySource", -1);
            return patId != 0 && pcId != 0;
        }
        return false;
    }

    private void initViewListener() {
        // 输入充值金额监听
        try {
            // Shows max in the hint; if formatting fails, the hint is simply left unset.
            cardtreamentEditInput.setHint(this.getString(R.string.wellebex_cardtreatment_channel_amount_custom_hint, max));
        } catch (Exception e) {
        }

        cardtreamentEditInput.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = null;
                try {
                    // Deletions arrive with an empty source and always pass. Returning null keeps
                    // the typed text unchanged.
                    if (!"".equals(source.toString())) {
                        String document = dest.toString();

                        // Caps input at two decimals by looking at the text before the edit. For
                        // dest 12.34 the fraction has length 2, so diff is 2 + 1 - 2 = 1 and one
                        // new character is dropped; for 12.3 diff is 0 and input passes. The text
                        // 12. splits into a single part, so nothing is limited there.
                        String[] splitArray = document.split("\\.");
                        if (splitArray.length > 1) {
                            String dotValue = splitArray[1];
                            int diff = (dotValue.length() + 1) - 2;
                            if (diff > 0) {
                                result = source.subSequence(start, end - diff);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return result;
            }
        }});

        cardtreamentEditInput.setAfterTextChangedListener(new CustomEditText.AfterTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                try {
                    // Text that is not a number, such as empty text or a lone dot, counts as 0 and
                    // disables the button.
                    amount = Double.valueOf(text);
                } catch (Exception e) {
                    amount = 0;
                }
                // Uses the same rule as onPayChannelSelected, so the button state is right
                // whichever of amount and channel is set last.
                if (payChannel != null && amount > 0) {
                    payBtnPay.setEnabled(true);
                } else {
                    payBtnPay.setEnabled(false);
                }
            }
        });

        payBtnPay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Limits are checked only on click. With max 5000, an amount of 6000 shows the
                // configured reminder text, or the built-in max message when that text is blank.
                if (!(amount > 0 && amount >= min && amount <= max)) {
                    try {
                        String toastStr = "";
                        if (amount > max) {
                            toastStr = DynamicConfigUtil.getSysConfig("payFee", "3", "reminderLimitPayPrepaidCard");
                            if (Handler_String.isBlank(toastStr)) {
                                toastStr = RechargePayActivity.this.getString(R.string.wellebex_cardtreatment_channel_max_limit_toast, max);
                            }
                        } else if (amount < min) {
                            toastStr = RechargePayActivity.this.getString(R.string.wellebex_cardtreatment_channel_min_limit_toast, min);
                        }
                        ToastUtil.showCustomToast(RechargePayActivity.this, toastStr);
                    } catch (Exception e) {

                    }
                } else {
                    if (payOperationListener != null) {
                        // Disabled while the payment runs so that repeated taps cannot start a
                        // second task. The pay result and web callbacks enable it again.
                        payBtnPay.setEnabled(false);
                        PayTaskInfo taskInfo = new PayTaskInfo();
                        taskInfo.setAmount(amount);
                        payOperationListener.startPayTask(taskInfo);
                    }
                }
            }
        });
    }

    private void loadPayFragment() {
        FragmentManager manager = getSupportFragmentManager();
        String fragmentName = getString(R.string.wellebex_recharge_pay_fragment);
        if (manager == null) {
            manager = getSupportFragmentManager();
        }

        try {
            // The fragment class name comes from a string resource and is created by reflection.
            // It needs a public no-arg constructor and must extend WellebexBaseFragment. On failure
            // the error is logged, payOperationListener stays null and the card views stay hidden.
            WellebexBaseFragment payFragment = (WellebexBaseFragment) manager.findFragmentById(R.id.payTypeChoice);
            if (payFragment == null) {
                payFragment = (WellebexBaseFragment) Class.forName(fragmentName).newInstance();
            }
            if (payFragment instanceof IPayOperationListener) {
                payOperationListener = (IPayOperationListener) payFragment;
            }
            Bundle param = new Bundle();
            // Tells the fragment it was opened for a card recharge and which card and patient it
            // pays for. Arguments are set only while the fragment is not yet added.
            param.putInt("payCaller", 4);
            param.putString("bussinessType", PayRequestManager.PayBusType.Recharge.getCode());
            param.putLong("patientCardId", pcId);
            param.putLong("patientId", patId);
            if (!payFragment.isAdded()) {
                payFragment.setArguments(param);
            }

            FragmentTransaction ft = manager.beginTransaction();
            // A fragment found again in the container is shown instead of being added a second
            // time.
            if (payFragment.isAdded()) {
                ft.show(payFragment);
            } else {
                ft.add(R.id.payTypeChoice, payFragment);
            }
            // commitAllowingStateLoss lets the commit run even after the activity state was saved,
            // at the cost of losing this change if that state is restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    private void setOtherViewVisible(boolean visible) {
        rechargeCardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        payBtnPay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPayChannelSuccess() {
        setOtherViewVisible(true);
    }

    @Override
    public void onPayChannelFail() {
        setOtherViewVisible(false);
    }

    @Override
    public void onPayChannelSelected(PayRequestManager.PayChannel channel) {
        payChannel = channel;
        hasSelectChannel = (channel != null);
        if (channel != null && amount > 0) {
            payBtnPay.setEnabled(true);
        } else {
            payBtnPay.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the button on pause when no progress dialog is showing, a channel is chosen
        // and the amount is positive.
        if (!isProgressDialogShow() && !payBtnPay.isEnabled() && hasSelectChannel && amount > 0) {
            payBtnPay.setEnabled(true);
        }
    }

    @Override
    public void onPayWebReset() {
        payBtnPay.setEnabled(true);
    }

    @Override
    public void onPayResult(boolean isSuccess, PayResultData data) {
        // The button is re-enabled for every outcome. A failure with data shows its message, and a
        // failure without data shows nothing.
        payBtnPay.setEnabled(true);
        if (isSuccess) {
            turnToSucActivity(data);
        } else if (data != null) {
            ToastUtil.showCustomToast(this, data.getMsg());
        }
    }

    @Override
    public void onPayWebViewClient(final PayResultData rsData) {
        payBtnPay.setEnabled(true);
        // After a web payment the outcome is confirmed from the card balance. A progress dialog is
        // shown and, 3000 ms later, the balance is fetched; any earlier pending check is cancelled
        // first, so only the latest one runs.
        RechargePayActivity.this.showProgressDialog(RechargePayActivity.this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRegStatus(rsData);
            }
        }, 3000);
    }

    private void checkRegStatus(final PayResultData payResultData) {

        RechargeRequestManager.getRecBalanceRes(this, pcId, new IHttpRequestListener<RechargeBalanceRes>() {
            @Override
            public void onSuccess(RechargeBalanceRes t, List<RechargeBalanceRes> dataList, String jsonString) {
                cancelProgressDialog();
                // Success means the balance rose above the value passed in. A starting balance of
                // 100 and a fetched 150 open the success screen, while 100 or a null balance shows
                // the payment failure hint. A failed request only closes the dialog.
                if (t != null && t.getBalance() != null && t.getBalance() > balance) {
                    turnToSucActivity(payResultData);
                } else {
                    ToastUtil.showCustomToast(RechargePayActivity.this, R.string.wellebex_reg_pay_fail_hint);
                }
            }

            @Override
            public void onFail(String kind, String jsonString) {
                cancelProgressDialog();
            }
        });
    }


    private void turnToSucActivity(PayResultData payResultData) {
        // Key names and value types match what RechargePaySucessActivity reads. The amount goes as
        // a String because that screen reads it with getStringExtra.
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientCardName", cardName);
        param.put("patientCardNum", cardNum);
        param.put("rechargeCost", String.valueOf(amount));
        param.put("rechargeOrder", payResultData.getOrderId());
        param.put("rechargeTime", payResultData.getTradeTime());
        param.put("rechrgeMethod", payResultData.getPayMethodName());
        param.put("paySource", paySourceWay);
        openNewActivity(RechargeActionContants.ACTION_RECHARGE_PAY_SUCESS_V1.val(), param);
        // RESULT_OK tells the caller the recharge succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void dialogCancelEvent(Context dialogContext) {
        // Cancelling the progress dialog also drops a pending balance check, so no success screen
        // opens afterwards.
        if (!payBtnPay.isEnabled() && hasSelectChannel && amount > 0) {
            payBtnPay.setEnabled(true);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.dialogCancelEvent(dialogContext);
    }

    @Override
    public void onUserLogin() {
        // Empty
    }

    @Override
    public void onUserLogout() {
        // 在本界面注销，则关闭本界面
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        // Pending checks are removed before the handler is dropped, so checkRegStatus cannot run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }
}
