/*
 * Shows the self-pay receipt. It reads amount, order number, pay type, channel and time from the
 * intent, under the keys SelfpayPayActivity puts in its jump parameters. It fills the text views,
 * sets a bottom notice and adds a home toolbar button. It finishes on logout and balances the
 * user-status registration in onDestroy.
 */
package com.wellebex.selfpay.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * 自助缴费支付成功提示界面
 */
public class SelfpayPaySuccessActivity extends WellebexBaseActivity implements IUserStatusListener{

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    @InjectView
    private TextView selfpayTvPayFee;
    @InjectView
    private TextView selfpayTvPayOrder;
    @InjectView
    private TextView selfpayTvPayType;
    @InjectView
    private View selfpayTypeLayout;
    @InjectView
    private TextView selfpayTvPayStyle;
    @InjectView
    private TextView selfpayTvPayTime;

    // 传递参数
    private double cost;// 缴费金额
    private String payType;// 支付方式
    private String orderNo;// 支付订单号
    private String payChannel;// 支付渠道
    private String payTime;// 到账时间

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_selfpay_pay_success_v1;// 缴费成功界面
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);// 控制状态栏
        WellebexUserManager.getInstance().register(this);
        getBundleData();// 获取参数
        // Must follow getBundleData, because it displays the fields that method fills.
        initViewData();
        
        //底部说明提示
        wellebexNoticeView.setContent(getString(R.string.wellebex_selfpay_success_hint), "1", "paysuccessText");
        
        //设置菜单栏--首页按钮
        wellebexToolBar.inflateMenu(R.menu.main);
        // HomeMenuItemClickListener only acts on toolbarHomeBtn, which the main menu inflated just
        // above is expected to contain.
        wellebexToolBar.setOnMenuItemClickListener(new HomeMenuItemClickListener(SelfpayPaySuccessActivity.this));
    }

    /**
     * 获取外部参数
     */
    private void getBundleData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Defaults to -1 when the extra is missing, and that -1 is then formatted and shown as
            // the amount.
            cost = mIntent.getDoubleExtra("selfpayCost", -1);
            // Any of these strings may be null, for example when the pay result carried no data.
            // TextView.setText shows null as empty text.
            orderNo = mIntent.getStringExtra("orderNo");
            payType = mIntent.getStringExtra("payType");
            payChannel = mIntent.getStringExtra("payChannel");
            payTime = mIntent.getStringExtra("payTime");
        }
    }

    /**
     * 初始化试图显示
     */
    private void initViewData() {

        // The amount is formatted to 2 fractional digits by SelfpayUtils, the same call
        // SelfpayPayActivity uses.
        selfpayTvPayFee.setText(SelfpayUtils.getNumberFormat(2, cost));
        selfpayTvPayOrder.setText(orderNo);
        selfpayTvPayType.setText(payType);
        selfpayTvPayStyle.setText(payChannel);
        selfpayTvPayTime.setText(payTime);
    }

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
        super.onDestroy();
    }
}
