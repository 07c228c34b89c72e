/*
 * Runs the self-pay payment step. It shows the amount, loads a pay-module fragment by class name,
 * and forwards the pay button to it through IPayOperationListener. Payment callbacks then drive
 * the outcome: a direct success posts SelfPayEvent and opens the success screen. A web payment
 * instead waits 3 seconds and queries the pending detail, treating "no unpaid items left" as paid.
 * The pay button's enabled state tracks channel selection and whether a payment is running, and
 * several callbacks re-enable it.
 */
package com.wellebex.selfpay.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PayRequestManager;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailRes;
import com.wellebex.pay.v1.entity.PayResultData;
import com.wellebex.pay.v1.listener.IPayChannelResListener;
import com.wellebex.pay.v1.listener.IPayOperationListener;
import com.wellebex.pay.v1.listener.IPayResponseListener;
import com.wellebex.selfpay.v1.entity.event.SelfPayEvent;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;

/**
 * 自助缴费支付界面
 */
public class SelfpayPayActivity extends WellebexBaseActivity implements IPayResponseListener, IPayChannelResListener, IUserStatusListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private RoundCornerButton selfpayBtnPay;
    @InjectView
    private RelativeLayout selfpayRlBottom;//支付底部操作部分的根布局
    @InjectView
    private TextView selfpayTvCost;//费用信息

    
    /**
     * Stays null if the loaded fragment does not implement IPayOperationListener or loading fails,
     * and pay clicks then do nothing.
     */
    private IPayOperationListener payOperationListener;//调用pay操作的接口
    
    // 传递参数
    private long patId;// 查询参数--就诊人帐号Id
    private long pcId;// 查询参数--就诊人卡帐号Id
    /**
     * Null when the "feeList" extra is absent, and passed to the pay fragment as is.
     */
    private long[] feeIdList;// 查询参数--费用列表Id
    private double cost;// 查询参数--可支付 金额
    private String payType;// 查询参数--可支付 支付方式
    /**
     * Chooses which pending-detail query checkStatus runs. Both the field and the extra default to
     * true.
     */
    private boolean isByList = true;// 查询参数--可支付 检索方式
    private String accessVisitNo;// 查询参数--可支付 挂号序号
    private String feesJsonStr;// 查询参数--可支付 费用列表
    /**
     * Stays null when the JSON string is missing or not a JSON array; the parse exception is
     * caught and printed.
     */
    private JSONArray feesJsonArray;// 查询参数--可支付 费用项目
    private String patCardNo;// 查询参数--可支付 就诊卡号
    /**
     * Set to -1 when the extra is missing; checkStatus then sends null instead.
     */
    private int patCardType;// 查询参数--可支付 就诊卡类型

    /**
     * Records whether the notice had content when it was first set, since the view is hidden right
     * afterwards.
     */
    private boolean hasNotice = false;//有没有文字提示，即底部支付说明是否显示
    /**
     * Kept in step with onPayChannelSelected; onPause and dialogCancelEvent only re-enable the
     * button when this is true.
     */
    private boolean hasSelectChannel = false;//是否选中了支付通道

    /**
     * Kept so startPaySuccessActivity can still read order id, channel and time after the web-pay
     * status check.
     */
    private PayResultData payResultData;//在调用支付后，通过pay返回的payResultData，防止在终端交易页取不到这个值
    
    /**
     * Created on the main thread and used only for the delayed order-status check.
     */
    private Handler handler = new Handler();
    
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_selfpay_pay_v1;// 费用支付界面
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);// 控制状态栏
        WellebexUserManager.getInstance().register(this);
        
        this.initWholeView();
        // Must run before initViewData formats the cost and before loadPayFragment copies the ids
        // into arguments.
        this.getBundleData();
        this.initViewData();
        this.initViewListener();
        this.loadPayFragment();
    }

    /**
     * 获取外部参数
     */
    private void getBundleData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            patId = mIntent.getLongExtra("patientId", -1);
            pcId = mIntent.getLongExtra("patientCardId", -1);
            feeIdList = mIntent.getLongArrayExtra("feeList");
            cost = mIntent.getDoubleExtra("selfpayCost", 0);
            payType = mIntent.getStringExtra("payType");
            isByList = mIntent.getBooleanExtra("byList", true);
            accessVisitNo = mIntent.getStringExtra("selfpayAccessVisitNo");
            feesJsonStr = mIntent.getStringExtra("selfpayFees");
            patCardNo = mIntent.getStringExtra("patientCardNum");
            patCardType = mIntent.getIntExtra("patientCardType", -1);

            try {
                feesJsonArray = new JSONArray(feesJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化界面传递参数显示值
     */
    private void initViewData() {
        //底部支付说明
        wellebexNoticeView.setContent("payFee", "3", "reminderPayFeeWay");
        // Must be read right after setContent and before setAboutViewStatus(false) hides the view.
        // Otherwise it would always be false.
        hasNotice = wellebexNoticeView.getVisibility() == View.VISIBLE;
        // Hides the notice and the bottom pay bar until a channel loads successfully.
        setAboutViewStatus(false);
        
        // The cost text is the hint, then the money unit, then the amount formatted to 2 digits by
        // SelfpayUtils.
        String costInfo = SelfpayUtils.getNumberFormat(2, cost);
        StringBuffer costSB = new StringBuffer(getString(R.string.wellebex_selfpay_name_hint));
        costSB.append(getString(R.string.wellebex_selfpay_money_unit)).append(costInfo);
        selfpayTvCost.setText(costSB.toString());
    }

    /**
     * 控件监听
     */
    private void initViewListener() {
        selfpayBtnPay.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                
                if (payOperationListener != null) {
                    // Disabled before starting, so repeated taps cannot start a second pay task.
                    // Any of onPayResult, onPayWebReset, onPayWebViewClient, onPause or
                    // dialogCancelEvent turns it back on.
                    selfpayBtnPay.setEnabled(false);
                    payOperationListener.startPayTask();
                }
            }
        });
    }
    
    /**
     * 设置底部支付说明和支付按钮的显示状态
     * 两者同时显示或隐藏
     * @param payChannelSelected 是否显示
     */
    private void setAboutViewStatus(boolean payChannelSelected) {
        // The notice appears only when both hasNotice and the channel flag are true. If hasNotice
        // is false, it stays GONE even after a channel succeeds.
        wellebexNoticeView.setVisibility(hasNotice && payChannelSelected ? View.VISIBLE : View.GONE);
        selfpayRlBottom.setVisibility(payChannelSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载支付子模块的fragment
     */
    private void loadPayFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            
            String className = getString(R.string.wellebex_selfpay_pay_fragment);

            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();

            // Reuses a fragment the FragmentManager restored after recreation. Otherwise a new one
            // is created from the class name in resources.
            WellebexBaseFragment fragment = (WellebexBaseFragment) fragmentManager.findFragmentById(R.id.selfpayFlFragment);
            if (fragment == null) {
                fragment = (WellebexBaseFragment) Class.forName(className).newInstance();
            }
            if(fragment instanceof IPayOperationListener){
                // This assignment also happens for a restored fragment, so the pay button keeps
                // working after recreation.
                payOperationListener = (IPayOperationListener)fragment;
            }
            
            // 通过FragmentTransaction添加来加载
            Bundle payParam = new Bundle();
            payParam.putInt("payCaller", 2);
            payParam.putString("bussinessType", PayRequestManager.PayBusType.Selfpay.getCode());
            payParam.putLong("patientId", patId);// 支付需要的参数--就诊人帐号id
            payParam.putLong("patientCardId", pcId);// 支付需要的参数--就诊人卡帐号id
            payParam.putDouble("amount", cost);// 支付需要的参数--应付款（元）（跳转前显示）
            payParam.putLongArray("feeList", feeIdList);// 支付需要的参数---费用类表Id
            // Arguments are only set on a fragment that is not yet added. A restored fragment
            // keeps the arguments it was saved with.
            if (!fragment.isAdded()) {
                fragment.setArguments(payParam);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A restored fragment is only shown; a new one is added into selfpayFlFragment.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.selfpayFlFragment, fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
        }
    }


    
    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the button on pause only when no progress dialog is showing, the button is
        // disabled, and a channel is selected.
        if(!this.isProgressDialogShow() && !selfpayBtnPay.isEnabled() && hasSelectChannel){//未选中通道前不应该支持点击支付
            selfpayBtnPay.setEnabled(true);
        }
    }



    @Override
    public void onPayWebReset() {
        selfpayBtnPay.setEnabled(true);
        
    }

    @Override
    public void onPayResult(boolean isPayedResult, PayResultData payResultData) {
        // Example: a failed result with a message re-enables the button and shows that message as
        // a toast. A failed result with null data does nothing beyond re-enabling the button.
        selfpayBtnPay.setEnabled(true);
        this.payResultData = payResultData;
        if (isPayedResult) {
            // 跳转--支付成功
            startPaySuccessActivity();
        } else {
            if(payResultData != null)
                ToastUtil.showCustomToast(this, payResultData.getMsg());
        }
    }

    /**
     * 启动支付成功界面
     */
    private void startPaySuccessActivity(){
        //通知支付成功
        EventBus.getDefault().post(new SelfPayEvent(true));
        
        // Each value read from payResultData becomes null when it is absent, and the activity
        // finishes after opening the success screen.
        BaseJSONObject selfpayPaySuccessMap = new BaseJSONObject();//跳转参数
        selfpayPaySuccessMap.put("selfpayCost", cost);
        selfpayPaySuccessMap.put("orderNo", payResultData != null ? payResultData.getOrderId() : null);
        selfpayPaySuccessMap.put("payType", payType);
        selfpayPaySuccessMap.put("payChannel", payResultData != null ? payResultData.getPayMethodName(): null);
        selfpayPaySuccessMap.put("payTime", payResultData != null ? payResultData.getTradeTime() : null);

        // 跳转--支付成功
        openNewActivity(SelfpayActionContants.ACTION_SELPAY_PAY_SUCCESS_V1.val(), selfpayPaySuccessMap);
        
        //结束自己这个界面
        finish();
    }

    @Override
    public void onPayWebViewClient(PayResultData payResultData) {
        selfpayBtnPay.setEnabled(true);
        this.payResultData = payResultData;
        // The dialog stays up until the status callback closes it or the user cancels it, which
        // also drops the queued check.
        showProgressDialog(this);
        
        // 延时查询订单状态
        handler.removeCallbacksAndMessages(null);
        // Any earlier queued check was removed just above, so at most one check waits, running
        // 3000 ms after the latest web-pay callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkStatus();
            }
        }, 3000);
    }

    /**
     * 检查订单的状态
     */
    private void checkStatus() {

        // 无效值不传递
        Long mPatId = patId <= 0 ? null : patId;
        // Example: pcId -1 becomes null. patCardType uses < 0, so a card type of 0 is still sent,
        // while an id of 0 is dropped.
        Long mPcId = pcId <= 0 ? null : pcId;
        Integer mPatCardType = patCardType < 0 ? null : patCardType;
        
        // In list mode, the query uses the fee array, card type, card number and visit number;
        // otherwise only patient and card ids are sent.
        if(isByList)// 根据费用查询
            SelfpayRequestManager.getSelfpayPendingDetailRes(this, mPatId, feesJsonArray, mPatCardType, patCardNo, 1, accessVisitNo, pendingCallBack);
        else
            // 根据预交订单查询
            SelfpayRequestManager.getSelfpayPendingDetailRes(this, mPatId, mPcId, pendingCallBack);
    }

    // ---------- 查询订单状态回调 ----------
    // 参数SelfpayPendingDetailRes
    IHttpRequestListener<SelfpayPendingDetailRes> pendingCallBack = new IHttpRequestListener<SelfpayPendingDetailRes>() {
        @Override
        public void onSuccess(SelfpayPendingDetailRes result, List<SelfpayPendingDetailRes> dataList, String html5) {
            cancelProgressDialog();

            // 判断未支付--子项目是否为空
            if (result == null || Handler_Verify.isListTNull(result.getChilds())) {// 项目为空，跳支付成功界面
                // A null result or an empty child list means nothing is left unpaid, so the
                // payment counts as done.
                startPaySuccessActivity();
            } else {
                // ---支付失败
                ToastUtil.showCustomToast(SelfpayPayActivity.this, R.string.wellebex_reg_pay_fail_hint);
            }

        }

        @Override
        public void onFail(String exceptionCode, String result) {
            // Only closes the dialog; the button was already re-enabled in onPayWebViewClient, so
            // the user can retry.
            cancelProgressDialog();
        }
    };

    @Override
    protected void dialogCancelEvent(Context context) {
        // Cancelling the dialog also drops any queued status check, so no success screen can open
        // afterwards.
        if(!selfpayBtnPay.isEnabled() && hasSelectChannel){
            selfpayBtnPay.setEnabled(true);
        }
        handler.removeCallbacksAndMessages(null);
        super.dialogCancelEvent(context);
    }

    // IPayChannelResListener --START
    @Override
    public void onPayChannelSuccess() {
        // Shows the bottom pay bar (and the notice, if hasNotice) once the channel list has
        // loaded.
        setAboutViewStatus(true);
    }

    @Override
    public void onPayChannelFail() {
        setAboutViewStatus(false);
    }
    
    @Override
    public void onPayChannelSelected(PayRequestManager.PayChannel payChannel) {
        // The button is enabled exactly when a non-null channel is selected.
        hasSelectChannel = payChannel != null;
        if(payChannel == null){
            selfpayBtnPay.setEnabled(false);
        }else{
            selfpayBtnPay.setEnabled(true);
        }
    }
    // IPayChannelResListener --END

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        finish();// 后续界面不支持登录也能进入,退出后需退出当前界面
    }

    @Override
    public void onDestroy(){
        WellebexUserManager.getInstance().unRegister(this);// 取消用户状态监听
        // Removing queued messages stops a pending status check from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
