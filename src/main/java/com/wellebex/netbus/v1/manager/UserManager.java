/*
 * Singleton adapter over WellebexUserManager. User info comes back as an untyped object, the user
 * name is the stored phone number, and logged in means a real user with both a token and a phone
 * number.
 */
package com.wellebex.netbus.v1.manager;

/**
 * <b>类描述：</b>旧版用户管理入口，转到 WellebexUserManager<br>
 */
public class UserManager {

	private static final UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	public Object getUserInfo() {
		return WellebexUserManager.getUserInfo();
	}

	public String getUserName() {
		return WellebexUserManager.getInstance().getPhoneNo();
	}

	public boolean isLogined() {
		return WellebexUserManager.isUserRealLogined();
	}
}
