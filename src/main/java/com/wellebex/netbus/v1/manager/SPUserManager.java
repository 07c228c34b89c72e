/*
 * Static adapters that register and unregister login-state listeners on the WellebexUserManager
 * singleton, which ignores null and duplicate listeners.
 */
package com.wellebex.netbus.v1.manager;

import com.wellebex.netbus.v1.listener.IUserStatusListener;

/**
 * <b>类描述：</b>旧版登录状态监听入口，转到 WellebexUserManager<br>
 */
public class SPUserManager {

	public static void addUserListener(IUserStatusListener listener) {
		WellebexUserManager.getInstance().register(listener);
	}

	public static void removeUserListener(IUserStatusListener listener) {
		WellebexUserManager.getInstance().unRegister(listener);
	}
}
