/*
 * Pays a fee from a patient's card balance. It reads the fee, patient, card and countdown data
 * from the intent, fetches the patient name or card details only when they are missing, and then
 * queries the balance. The pay button is enabled only once that balance covers the amount. Paying
 * builds a PayTaskInfo for the card channel and hands it to a lazily created PayFactory; its
 * callbacks re-enable the button and, on success, record the order details and close the screen.
 * Every call to finish posts a PayResultEvent carrying orderTrade and the success flag on the
 * default EventBus.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.netbus.v1.request.RechargeRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.pay.v1.config.PayFactory;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.entity.PayTaskInfo;
import com.wellebex.pay.v1.event.PayResultEvent;
import com.wellebex.pay.v1.listener.IPayResponseListener;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONArray;

/**
 * <p/>
 * 就诊卡缴费
 * <p/>
 */
public class RechargeCardPayActivity extends WellebexBaseActivity implements IPayResponseListener, IUserStatusListener
{
    /**
     * Request code for the recharge screen opened by the recharge button; a RESULT_OK return
     * reloads the balance.
     */
    private static final int REQUEST_CODE_COST = 1002;

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private TextView cardPayTvBalance;
    @InjectView
    private TextView cardPayTvFee;
    @InjectView
    private TextView cardPayTvFeeLabel;
    @InjectView
    private TextView cardPayTvPatName;
    @InjectView
    private TextView cardPayTvPatCardNum;
    @InjectView
    private View cardPayTvNotice;
    @InjectView
    private TextView cardPayTvCountDown;
    @InjectView
    private View cardPayBtnRecharge;
    @InjectView
    private View cardPayBtnPay;

    /**
     * Created on the first pay click, reused for later clicks, and destroyed in onDestroy.
     */
    private PayFactory payFactory;

    //-------entity------------
    private int payCaller;
    private long bussinessId;
    private String accRegId;
    private long patId;
    private String patName;
    private long pcId;
    private String pcName;
    private String pcNum;
    /**
     * Remaining pay time in seconds. The timer rewrites it on each tick and sets it to 0 when it
     * finishes, and that value is what blocks the pay click.
     */
    private long countDown;
    private double balance;
    private long feeId;
    private long[] feeIdList;
    private double amount;

    /**
     * Fee ids sent with the payment, rebuilt on each pay click from feeId or feeIdList.
     */
    private JSONArray costIds;
    private String orderTrade;

    private MyCount mc;

    /**
     * Payment outcome fields filled by onPayResult and copied into the PayResultEvent that finish
     * posts; orderId stays 0 when the returned id does not parse.
     */
    private boolean isPaySuc = false;
    private long orderId;
    private PayRequestManager.PayChannel payMethodCode;
    private String payMethodName;
    private String tradeTime;

    @Override
    protected int getLayoutId()
    {
        return R.layout.wellebex_activity_recharge_card_pay_v1;
    }

    @Override
    protected void initLayout()
    {
        setToolBar(wellebexToolBar);
        initWholeView();
        WellebexUserManager.getInstance().register(this);

        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
        wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                int resId = item.getItemId();

                if (resId == R.id.toolbarHomeBtn)
                {
                    openHomeActivity();
                }
                return false;
            }
        });

        if (getInitData())
        {
            initViewData();
        } else //数据初始化失败
        {
            // Unlike the recharge home screen, bad input leaves this screen open on its empty view
            // instead of finishing.
            setViewByStatus(EMPTY_VIEW);
        }
    }

    private boolean getInitData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            payCaller = intent.getIntExtra("payCaller", 1); //默认为预约挂号
            // Missing extras read as -1 for ids and 0 for countDown and amount. The screen needs a
            // patient id, a card id and a positive amount; bussinessId, accBizId, the fee ids and
            // payTrade may be absent.
            bussinessId = intent.getLongExtra("bussinessId", -1);
            accRegId = intent.getStringExtra("accBizId");
            patId = intent.getLongExtra("patientId", -1);
            patName = intent.getStringExtra("patientName");
            pcId = intent.getLongExtra("patientCardId", -1);
            pcName = intent.getStringExtra("patientCardName");
            pcNum = intent.getStringExtra("patientCardNum");
            countDown = intent.getLongExtra("countDown", 0);
            feeId = intent.getLongExtra("feeId", -1);
            feeIdList = intent.getLongArrayExtra("feeList");
            amount = intent.getDoubleExtra("amount", 0);
            orderTrade = intent.getStringExtra("payTrade");
            if (patId != -1 && pcId != -1 && amount > 0)
            {
                return true;
            }
        }
        return false;
    }

    private void initViewData()
    {

        //先禁用支付按钮
        cardPayBtnPay.setEnabled(false);
        //如果传递数据没有患者数据，当前界面请求这部分数据
        if (patName == null)
        {
            // Fetched only when the intent had no name. A success redraws the patient line, and a
            // failure leaves the name null, so that text stays empty.
            PatientRequestManager.getPatientDetailRes(this
                    , patId, new IHttpRequestListener<PatientDetailRes>()
                    {
                        @Override
                        public void onSuccess(PatientDetailRes res, List<PatientDetailRes> resList, String html)
                        {
                            if (res != null)
                            {
                                patName = res.getPatName();
                                setPatInfo();
                            }
                        }

                        @Override
                        public void onFail(String kind, String errMsg)
                        {
                        }
                    });
        }

        if (pcNum == null) //就诊卡信息没有
        {
            // Card name and number are fetched together, keyed by both patient and card id, and
            // only when the intent carried no card number.
            PatientRequestManager.getPatientCardDetailRes(this
                    , patId
                    , pcId, new IHttpRequestListener<PatientCardListRes>()
                    {
                        @Override
                        public void onSuccess(PatientCardListRes res, List<PatientCardListRes> resList, String html)
                        {
                            if (res != null)
                            {
                                pcName = res.getPatCardName();
                                pcNum = res.getPatCardNo();
                                setPatInfo();
                            }
                        }

                        @Override
                        public void onFail(String kind, String errMsg)
                        {

                        }
                    });
        }


        // Draws the intent data at once; each request above calls this again when its data
        // arrives, in whichever order they complete.
        setPatInfo();

        try
        {
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);

            cardPayTvFee.setText(new StringBuffer("￥").append(nbf.format(amount)).toString());
        } catch (Exception e)
        {
            cardPayTvFee.setText("");
        }
        // Only payCaller 1 and 2 set a label here; any other value keeps the label text from the
        // layout.
        if (payCaller == 1)   //挂号费
        {
            cardPayTvFeeLabel.setText(R.string.wellebex_cardtreatment_cardpay_regfee_label);
        } else if (payCaller == 2) //自费
        {
            cardPayTvFeeLabel.setText(R.string.wellebex_cardtreatment_cardpay_selffee_label);
        }
        //设置就诊卡界面倒计时
        if (countDown > 0 && countDown != Long.MAX_VALUE)
        {
            cardPayTvCountDown.setVisibility(View.VISIBLE);
            // countDown is in seconds and the timer works in milliseconds, ticking every second;
            // for example, 90 starts a 90000 ms timer. Zero, a negative value or Long.MAX_VALUE
            // leaves mc null, so the pay click never reports an expired time.
            mc = new MyCount(countDown * 1000, 1000);
            mc.start();
        } else
        {
            cardPayTvCountDown.setVisibility(View.GONE);
        }

        // One listener serves both buttons and tells them apart by view id.
        cardPayBtnRecharge.setOnClickListener(btnOnClickListener);
        cardPayBtnPay.setOnClickListener(btnOnClickListener);

        //查询余额
        loadRecDetail();
    }

    private void setPatInfo()
    {
        StringBuffer sb = new StringBuffer();
        // Name and number are appended directly, so name A and number 123 give A123; if both are
        // null the card line is empty.
        if (pcName != null || pcNum != null)
        {
            if (pcName != null)
                sb.append(pcName);

            if (pcNum != null)
                sb.append(pcNum);
        }
        cardPayTvPatName.setText(patName);
        cardPayTvPatCardNum.setText(sb.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_COST: //充值返回界面需要重新查询余额
                if (resultCode == Activity.RESULT_OK)
                {
                    loadRecDetail();
                }
                break;
        }
    }

    private void loadRecDetail()
    {

        startProgress();
        // Each call shows progress and ends it in both callbacks; a failure turns the fail view
        // into a retry button that calls this method again.
        RechargeRequestManager.getRecBalanceRes(this, pcId, new IHttpRequestListener<RechargeBalanceRes>()
        {
            @Override
            public void onSuccess(RechargeBalanceRes res, List<RechargeBalanceRes> resList, String html)
            {
                endProgress();
                if (res != null)
                {
                    setViewByStatus(SUCCESS_VIEW);
                    try
                    {
                        NumberFormat nbf = NumberFormat.getNumberInstance();
                        nbf.setMaximumFractionDigits(2);
                        nbf.setMinimumFractionDigits(2);
                        // A null balance makes the format call throw, which clears the label,
                        // while balance below is set to 0.
                        cardPayTvBalance.setText(new StringBuffer("￥").append(nbf.format(res.getBalance())).toString());
                    } catch (Exception e) //格式转换异常
                    {
                        cardPayTvBalance.setText("");
                    }
                    balance = res.getBalance() != null ? res.getBalance() : 0;

                    //余额足够可以进行缴费
                    if (balance >= amount)
                    {
                        // For example, a balance of 50.00 against an amount of 30.00 hides the
                        // shortfall notice and enables pay, while a balance of 20.00 shows the
                        // notice and keeps pay disabled. Pay starts disabled in initViewData, and
                        // this check is what first enables it.
                        cardPayTvNotice.setVisibility(View.GONE);
                        cardPayBtnPay.setEnabled(true);
                    } else   //余额不足不能进行缴费
                    {
                        cardPayTvNotice.setVisibility(View.VISIBLE);
                        cardPayBtnPay.setEnabled(false);
                    }

                } else
                {
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg)
            {
                endProgress();
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener()
                {
                    @Override
                    public void onClickEffective(View v)
                    {
                        loadRecDetail();
                    }
                });
            }
        });

    }


    /***********************************
     * listener and other private class
     **********************************/
    private OnClickEffectiveListener btnOnClickListener = new OnClickEffectiveListener()
    {
        @Override
        public void onClickEffective(View v)
        {
            if (v.getId() == R.id.cardPayBtnRecharge)
            {
                BaseJSONObject param = new BaseJSONObject();
                param.put("patientId", patId);
                param.put("patientCardId", pcId);
                param.put("patientCardName", pcName);
                param.put("patientCardNum", pcNum);
                param.put("rechargeBalance", balance);
                // paySource 2 marks a start from this pay screen, while the recharge home screen
                // sends 1; the result comes back under REQUEST_CODE_COST.
                param.put("paySource", 2);
                openNewActivityForResult(RechargeActionContants.ACTION_RECHARGE_PAY_V1.val()
                        , REQUEST_CODE_COST, param);
            } else if (v.getId() == R.id.cardPayBtnPay)
            {

                //不是无限期的 同时倒计时时间是0 则可以弹出 时间不够的那种提示语
                if (mc != null && countDown <= 0)
                {
                    // mc is set only for a real countdown, so this blocks payment only after that
                    // timer has brought countDown to 0; with no countdown the check never fires.
                    ToastUtil.showCustomToast(RechargeCardPayActivity.this, R.string.wellebex_cardtreatment_cardpay_unAble_notice_hint);
                } else
                {
                    //在支付过程中，把立即支付按钮设置为false
                    cardPayBtnPay.setEnabled(false);

                    //进入支付界面
                    if (payFactory == null)
                    {
                        // This activity serves both as the context and as the IPayResponseListener
                        // that receives the results.
                        payFactory = new PayFactory(RechargeCardPayActivity.this, RechargeCardPayActivity.this);
                        payFactory.init();
                    }
                    // A single feeId takes precedence over feeIdList; with neither, costIds keeps
                    // its value from an earlier click, which is null on the first click.
                    if (feeId != -1)
                    {
                        costIds = new JSONArray();
                        costIds.put(feeId);
                    } else if (feeIdList != null)
                    {
                        costIds = new JSONArray();
                        for (long costId : feeIdList)
                            costIds.put(costId);
                    }
                    PayTaskInfo payTaskInfo = new PayTaskInfo();
                    payTaskInfo.setPayCaller(payCaller);
                    payTaskInfo.setPayMethod(PayRequestManager.PayChannel.Medcard);
                    payTaskInfo.setBussinessId(bussinessId);
                    payTaskInfo.setAccBizId(accRegId);
                    payTaskInfo.setCostIds(costIds);
                    payTaskInfo.setAmount(amount);
                    payTaskInfo.setPatId(patId);
                    payTaskInfo.setPcId(pcId);
                    try
                    {
                        // If reading or converting the user id throws, the exception is swallowed
                        // and the task is sent with its user id left unset.
                        payTaskInfo.setUsId(Long.valueOf(WellebexUserManager.getInstance().getUsId()));
                    } catch (Exception e) //返回值解析错误或者null
                    {

                    }
                    // The button stays disabled until one of the pay callbacks below re-enables
                    // it.
                    payFactory.processPayTask(payTaskInfo);
                }
            }
        }
    };

    @Override
    public void onPayWebReset()
    {
        // Each pay callback re-enables the button that the pay click disabled.
        cardPayBtnPay.setEnabled(true);
    }

    @Override
    public void onPayResult(boolean isSuc, PayResultData data)
    {
        cardPayBtnPay.setEnabled(true);
        if (isSuc) //支付成功
        {
            isPaySuc = true;
            try
            {
                // A null or non-numeric order id is ignored, and orderId stays 0 in the posted
                // event.
                orderId = Long.parseLong(data.getOrderId());
            } catch (Exception e)
            {

            }

            payMethodCode = data.getPayMethodCode();
            payMethodName = data.getPayMethodName();
            tradeTime = data.getTradeTime();
            // Closing through the overridden finish posts the success event with the fields just
            // stored.
            finish();
        } else  //支付失败
        {
            // A failure without data re-enables pay silently; a failure with data shows its
            // message as a toast.
            if (data != null)
            {
                ToastUtil.showCustomToast(this
                        , data.getMsg());
            }

        }
    }


    @Override
    public void onPayWebViewClient(PayResultData arg0)
    {
        cardPayBtnPay.setEnabled(true);
    }


    /**
     * 将倒计时的时间转化成 分、秒
     *
     * @param timeSecond
     * @return
     */
    private String convertCountDown(long timeSecond)
    {
        StringBuffer countDownSB = new StringBuffer();
        // For example, 90 gives 1分30秒, 60 gives 1分, 45 gives 45秒 and 0 gives an empty string,
        // because zero parts are skipped.
        long minute = timeSecond / 60;
        long second = timeSecond % 60;

        if (minute > 0)
        {
            countDownSB.append(minute + "分");
        }
        if (second > 0)
        {
            countDownSB.append(second + "秒");
        }

        return countDownSB.toString().trim();
    }

    /**
     * 倒计时实现定时器
     */
    private class MyCount extends CountDownTimer
    {

        public MyCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // From now on a zero countDown makes the pay click show the expired toast instead of
            // paying.
            countDown = 0;
            cardPayTvCountDown.setText(getString(R.string.wellebex_cardtreatment_cardpay_unAble_notice_hint));
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Whole seconds are truncated, so 89500 ms shows as 89 seconds; the formatted text
            // fills the notice string resource.
            countDown = millisUntilFinished / 1000;

            String leftTimeStr = convertCountDown(countDown);
            cardPayTvCountDown.setText(getString(R.string.wellebex_cardtreatment_cardpay_notice_hint
                    , leftTimeStr));

        }
    }

    @Override
    public void onUserLogin()
    {

    }

    @Override
    public void onUserLogout()
    {
        finish();
    }

    @Override
    public void finish()
    {
        // Posted on every finish, including logout and back navigation, so each close reports an
        // outcome; isPaySuc is false unless onPayResult reported success.
        PayResultEvent payResultEvent = new PayResultEvent(orderTrade, isPaySuc);
        payResultEvent.setOrderId(orderId);
        payResultEvent.setPayMethodCode(payMethodCode);
        payResultEvent.setPayMethodName(payMethodName);
        payResultEvent.setTradeTime(tradeTime);
        EventBus.getDefault().post(payResultEvent);

        super.finish();
    }

    @Override
    public void onDestroy() {
        if (payFactory != null)
        {
            payFactory.destroy();
        }
        if (mc != null)
        {
            // Cancelling stops further ticks from writing to this screen's views after it is gone.
            mc.cancel();
        }

        WellebexUserManager.getInstance().unRegister(this);

        super.onDestroy();
    }
}
