/*
 * Shows the receipt of a finished card recharge: card name and number, amount, order number, trade
 * time and payment method, all read from intent extras, plus a notice text from dynamic config.
 * When paySource is 1, a home button is added to the toolbar. The screen finishes only when there
 * is no intent.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;

import java.text.NumberFormat;

/**
 * 充值成功界面
 *
 */
public class RechargePaySucessActivity extends WellebexBaseActivity {

    private String cardName;
    private String cardNum;
    private String payCost;
    private String payOrder;
    private String payTime;
    private String payWay;
    // 支付来源，为1时显示首页按钮
    private int paySourceWay;
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    // 名称
    @InjectView
    private TextView rechargeTvCardType;
    // 卡号
    @InjectView
    private TextView rechargeTvCardNum;
    // 金额
    @InjectView
    private TextView rechargeTvCost;
    // 订单号
    @InjectView
    private TextView rechargeTvOrder;
    // 交易时间
    @InjectView
    private TextView rechargeTvTime;
    // 支付方式
    @InjectView
    private TextView rechargeTvMethod;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_recharge_pay_result_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        if (getBundledata()) {
            initViewData();
            if (paySourceWay == 1) {
                wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
                wellebexToolBar.setOnMenuItemClickListener(OnMenuItemClickListener);
            }
        } else {
            finish();
        }
    }

    /**
     * Every extra is optional. Missing strings stay null and show as empty text, and paySource
     * defaults to -1, which leaves out the home button.
     */
    private boolean getBundledata() {
        Intent data = getIntent();
        if (data != null) {
            cardName = data.getStringExtra("patientCardName");
            cardNum = data.getStringExtra("patientCardNum");
            payCost = data.getStringExtra("rechargeCost");
            payOrder = data.getStringExtra("rechargeOrder");
            payTime = data.getStringExtra("rechargeTime");
            payWay = data.getStringExtra("rechrgeMethod");
            paySourceWay = data.getIntExtra("paySource", -1);
            return true;
        }
        return false;
    }

    private void initViewData() {
        // 显示就诊卡名称、卡号
        rechargeTvCardType.setText(cardName);
        rechargeTvCardNum.setText(cardNum);
        // 显示支付金额
        try {
            // Formats with exactly two decimals in the default locale, so a rechargeCost of 1234.5
            // becomes ￥1,234.50 under an English locale. A null or non-numeric value makes
            // Double.valueOf throw, and the amount is left blank.
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);
            String cost = nbf.format(Double.valueOf(payCost));
            rechargeTvCost.setText(new StringBuffer("￥").append(cost).toString());
        } catch (Exception e) {
            rechargeTvCost.setText("");
        }
        // 订单号
        rechargeTvOrder.setText(payOrder);
        // 显示交易时间
        rechargeTvTime.setText(payTime);
        // 显示充值方式
        rechargeTvMethod.setText(payWay);

        //动态文案
        wellebexNoticeView.setContent("payFee", "3", "reminderFillCardMoneySuccess");

    }

    /**
     * Only the home item opens a screen. Every click, including the home one, is reported as not
     * handled.
     */
    private Toolbar.OnMenuItemClickListener OnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.toolbarHomeBtn:
                    openHomeActivity();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

}
