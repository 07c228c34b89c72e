/*
 * Shows the result of a payment from values passed in the starting Intent: fee, time, channel,
 * order id and type, plus a notice text chosen by registration type. If getInitData reports
 * failure, the notice view switches to its error state and no buttons are wired. Otherwise the
 * detail button opens MyRegDetailActivity, and the self-report button, whose visibility depends on
 * registration type and commodity config, opens SelfReportActivity through
 * SelfReportButtonClickListener.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.IntentContants;
import com.wellebex.bridge.utils.PriceUtil;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.response.config.CommodCfgVo;
import com.wellebex.netbus.v1.response.register.AppointmentRegVo;
import com.wellebex.register.v1.contants.IntentSourceFlag;
import com.wellebex.register.v1.contants.PaySucTemDatum;

public class PaySuccessActivity extends WellebexBaseActivity implements IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomNoticeView wellebexNoticeView;

	@InjectView
	private TextView regTvPayType;
	@InjectView
	private TextView regTvPayFee;
	@InjectView
	private TextView regTvPayStyle;
	@InjectView
	private TextView regTvPayTime;
	@InjectView
	private TextView regTvPayOrder;
	@InjectView
	private TextView regPaySucTvNotice;

	@InjectView
	private View regPayBtnDetail;
	@InjectView
	private View regPayBtnSelfReport;

	private long regId;
	private int regType;
	private double cost;
	private String orderId;
	private String payTime;
	private String payType;
	private String payChannelName;

	//供同包的监听类读取挂号ID
	static long getRegId(PaySuccessActivity activity) {
		return activity.regId;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_registered_v1_paysuc;
	}

	@Override
	protected void initLayout() {
		setSupportActionBar(wellebexToolBar);
		setTitle(R.string.wellebex_pay_success_title);
		wellebexToolBar.setOnMenuItemClickListener(new PaySuccessMenuClickListener(this));
		// The loading state is set first and is replaced by either content or error before
		// initLayout returns.
		wellebexNoticeView.setStatus(CustomNoticeView.STATUS_LOADING);
		if (getInitData()) {
			regPaySucTvNotice.setText(PaySucTemDatum.buildTemDatum(regType));
			// The formatted price is split on the price separator. With two or more parts, the
			// second part is shown before the first with a space between, e.g. parts [a, b] show
			// as "b a". With one part, that text is shown as it is.
			String[] prices = Handler_String.split(PriceUtil.formatPriceStringFromCalculatedData(cost, "--"), Handler_String.SEPARATOR_PRICE);
			if (prices.length > 1) {
				regTvPayFee.setText((prices[1]) + " " + prices[0]);
			} else {
				regTvPayFee.setText(prices[0]);
			}
			regTvPayTime.setText(payTime);
			regTvPayStyle.setText(payChannelName);
			regTvPayOrder.setText(orderId);
			regTvPayType.setText(payType);
			// For appointments, when isPreQuerStu is true the button is hidden if isPreRegStu is
			// true. Otherwise the later setVisibility decides, and inside this branch it gives
			// VISIBLE.
			if (regType == AppointmentRegVo.REG_TYPE_APPOINT) {//预约
				CommodCfgVo commodCfgVo = DynamicConfigUtil.getCommodCfgVo();
				if (commodCfgVo.isPreQuerStu()) {//回退初诊预检的控制
					regPayBtnSelfReport.setVisibility(commodCfgVo.isPreRegStu() ? View.GONE : View.VISIBLE);
				} else {
					regPayBtnSelfReport.setVisibility(View.GONE);
					regPayBtnSelfReport.setVisibility(regType == AppointmentRegVo.REG_TYPE_APPOINT ? View.VISIBLE : View.GONE);
				}
			} else {//挂号
				regPayBtnSelfReport.setVisibility(View.GONE);
			}
			regPayBtnSelfReport.setOnClickListener(new SelfReportButtonClickListener(this));
			regPayBtnDetail.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					// Uses the regId read by getInitData and passes FROM_ACTIVITY_REGANDPAYSUCCESS
					// as the source flag.
					Intent intent = MyRegDetailActivity.getInitIntent(PaySuccessActivity.this, regId, IntentSourceFlag.FROM_ACTIVITY_REGANDPAYSUCCESS);
					startActivity(intent);
				}
			});
			wellebexNoticeView.setStatus(CustomNoticeView.STATUS_CONTENT);
		} else {
			wellebexNoticeView.setStatus(CustomNoticeView.STATUS_ERROR);
		}
	}

	/**
	 * 获取初始化参数
	 *
	 * @return boolean 返回初始化是否成功
	 */
	private boolean getInitData() {
		Intent intent = getIntent();
		// -1 marks a missing id or type.
		regId = intent.getLongExtra(IntentContants.EXTRA_REGID, -1l);
		regType = intent.getIntExtra(IntentContants.EXTRA_REGTYPE, -1);
		cost = intent.getDoubleExtra(IntentContants.EXTRA_COST, 0d);
		orderId = intent.getStringExtra(IntentContants.EXTRA_ORDERID);
		payTime = intent.getStringExtra(IntentContants.EXTRA_PAYTIME);
		payType = intent.getStringExtra(IntentContants.EXTRA_PAYTYPE);
		payChannelName = intent.getStringExtra(IntentContants.EXTRA_PAYCHANNEL_NAME);
		// Succeeds when either the id or the type was supplied, and fails only when both are
		// missing. Missing strings stay null and cost defaults to 0.
		if (regId != -1 || regType != -1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onUserLogin() {

	}

	/**
	 * onUserLogout finishes the activity, while onUserLogin does nothing.
	 */
	@Override
	public void onUserLogout() {
		finish();
	}

	@Override
	public void onDestroy() {
		if (wellebexNoticeView != null) wellebexNoticeView.destroy();
		super.onDestroy();
	}
}
