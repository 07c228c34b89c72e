/*
 * Turns a navigation click into a router call on the owning activity. The clicked view's id is
 * checked first, which catches the registration and doctor buttons built with the one-argument
 * constructor. Otherwise linkType "0" opens a web page from link, and linkType "1" opens a native
 * module chosen by appCode, with unrecognised codes showing an alert. Any other linkType does
 * nothing.
 */
package com.wellebex.main.v1.listener;

import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.enums.StepFlag;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.main.v1.constants.Constant_Main;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.netbus.v1.config.WellebexConfig;

import java.util.ArrayList;

/**
 * 导航项点击适配器
 * 
 * 
 * 
 */
public class NaviItemOnClickListener extends OnClickEffectiveListener {

	private WellebexBaseActivity context;

	/**
	 * For entries recognised by view id only: appCode, linkType and link stay null, so the click
	 * must be caught by one of the two id checks.
	 */
	public NaviItemOnClickListener(WellebexBaseActivity context) {
		super();
		this.context = context;
	}

	public NaviItemOnClickListener(WellebexBaseActivity context, String appCode, String linkType, String link,
			String title) {
		super();
		this.context = context;
		this.appCode = appCode;
		this.linkType = linkType;
		this.link = link;
		this.title = title;
	}

	/**
	 * Used for the "more" entry, whose click lists extraNaviItems under title.
	 */
	public NaviItemOnClickListener(WellebexBaseActivity context, String appCode, String linkType, String link,
			String title, ArrayList<NaviItemDB> extraNaviItems) {
		super();
		this.context = context;
		this.appCode = appCode;
		this.linkType = linkType;
		this.link = link;
		this.title = title;
		this.extraNaviItems = extraNaviItems;
	}

	private String appCode;

	private String linkType;

	private String link;

	private String title;

	private ArrayList<NaviItemDB> extraNaviItems;

	@Override
	public void onClickEffective(View v) {
		if (v.getId() == R.id.mainRegBtn) {
			context.getRouterService().gotoDeptNaviRegActivity(StepFlag.MODULE_MAIN, null);
		} else if (v.getId() == R.id.main_exp_btn) {
			context.getRouterService().gotoExpertSearchActivity(StepFlag.MODULE_MAIN, null);
		} else if (linkType.equals("0")) {
			// A null link makes the click do nothing.
			if (link != null) {
				if (link.toLowerCase().startsWith("http"))
					context.getRouterService().gotoWellebexNavi(StepFlag.MODULE_MAIN, link, title);
				else
					context.getRouterService().gotoWellebexNavi(StepFlag.MODULE_MAIN,
							WellebexConfig.getHybridHtmlUrl(context, link), title);
			}
		} else if (linkType.equals("1")) {
			// The "more" code comes from a string resource and is matched first; with a null
			// overflow list the click does nothing.
			if (appCode.equals(context.getString(R.string.wellebex_navi_more_code))) {
				if (extraNaviItems != null)
					context.getRouterService().gotoOtherNaviActivity(StepFlag.MODULE_MAIN, extraNaviItems, title);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_REGISTER)) {
				context.getRouterService().gotoDeptNaviActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_REGCARD)) {
				context.getRouterService().gotoCardTransactActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_PAYMENTS)) {
				context.getRouterService().gotoSelfpayActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_FINDORDER)) {
				// This code and the next one both open the same department query menu.
				context.getRouterService().gotoQueryDeptMenuActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_COMMONLYORDER)) {
				context.getRouterService().gotoQueryDeptMenuActivity(StepFlag.MODULE_MAIN);
			} else if(appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_XSFW)){
				//协商服务,不做处理
			} else if (appCode.equals(context.getString(R.string.wellebex_navi_xswz_code))) {
				// The matching code here is read from a string resource rather than from
				// Constant_Main.
				context.getRouterService().gotoInterrogationTab(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_HOSINTRO)) {
				context.getRouterService().gotoHosIntroActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_RECHARGE)) {
				context.getRouterService().gotoRechargeActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_QUEUE)) {
				context.getRouterService().gotoQueueActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_FEE)) {
				context.getRouterService().gotoFeeActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_REPORT)) {
				context.getRouterService().gotoReportActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_IGUIDE)) {
				context.getRouterService().gotoIguideActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_HOSNAVI)) {
				context.getRouterService().gotoHosNaviActivity(StepFlag.MODULE_MAIN);
			} else if (appCode.equals(Constant_Main.APPCODE_NORMAL_NAVI_GRAVIDA)) {
				context.getRouterService().gotoGravidaActivity(StepFlag.MODULE_MAIN);
			} 
				else {
				// 点击未配置模块
				String strNotConfigTitle = "该功能正在开通中！";
				// Only unknown codes show this alert.
				context.showAlert(strNotConfigTitle, null, "确定", null);
			}
		}

	}

}
