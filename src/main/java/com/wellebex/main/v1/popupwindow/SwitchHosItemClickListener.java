/*
 * Switches the app to another hospital picked from SwitchHosPopupWindow's list. Picking the
 * current hospital only closes the popup. Picking a different one saves the current server
 * addresses and the new hospital id through DebugConfig, stores a page title, and relaunches the
 * app so it starts with the new settings.
 */
package com.wellebex.main.v1.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.menu.v1.config.DebugConfig;
import com.wellebex.netbus.v1.manager.WellebexServerManager;

class SwitchHosItemClickListener extends OnItemClickEffectiveListener {
	/**
	 * 切换医院页面ListView点击事件
	 * 
	 * 
	 */
	final SwitchHosPopupWindow window;

	SwitchHosItemClickListener(SwitchHosPopupWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
		window.dismiss();
		// Positions index hosIdSource and hosNameSource in parallel, as filled by
		// convertDataModel.
		String hosId = window.hosIdSource.get(position);
		if(!WellebexServerManager.getWellebexHosId().equals(hosId)){
			// The current servers are recorded before the id changes, so the saved setup differs
			// from the present one only in the hospital id.
			DebugConfig.saveDebugServer(window.mContext, true);
			DebugConfig.saveServerConfig(window.mContext, "wellebexServerRest", WellebexServerManager.getWellebexRestServer());
			DebugConfig.saveServerConfig(window.mContext, "wellebexServerUdb", WellebexServerManager.getWellebexUdbServer());
			DebugConfig.saveServerConfig(window.mContext, "wellebexServerPush", WellebexServerManager.getWellebexPushServer());
			DebugConfig.saveServerConfig(window.mContext, "wellebexServerPay", WellebexServerManager.getWellebexPayServer());
			WellebexServerManager.setWellebexHosId(hosId);
			DebugConfig.saveServerConfig(window.mContext, "wellebexServerHosId", hosId);
			// The title is the name alone when the prefix is empty, otherwise prefix, dash, name:
			// prefix "A" and name "B" give "A-B".
			SharedPreferencesUtil.setData("wellebexMainPageTitle", Handler_String.isEmpty(window.mPrefix)?window.hosNameSource.get(position):new StringBuilder(window.mPrefix).append("-").append(window.hosNameSource.get(position)).toString());
		// 重启程序
			PackageManager packageManager = window.mContext.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(window.mContext.getPackageName());
			// The launch intent with CLEAR_TOP, followed by finishing this activity when the
			// context is one, brings the user back to the app's entry screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			window.mContext.startActivity(intent);
			if(window.mContext instanceof Activity)
				((Activity)window.mContext).finish();
		}
	}
}
