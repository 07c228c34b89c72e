package com.wellebex.netbus.v1.listener;

/**
 * <b>类描述：</b>用户登录状态监听器，经 WellebexUserManager.register/unRegister 注册<br>
 */
public interface IUserStatusListener {

	/**
	 * <b>功能描述：</b>真实用户登录成功<br>
	 */
	void onUserLogin();

	/**
	 * <b>功能描述：</b>用户退出登录或会话失效<br>
	 */
	void onUserLogout();

	/**
	 * <b>功能描述：</b>手势锁锁定（只有手势服务关心）<br>
	 */
	default void onLocked() {
	}

	/**
	 * <b>功能描述：</b>手势锁解锁<br>
	 */
	default void onUnLocked() {
	}

	/**
	 * <b>功能描述：</b>首次进入主页<br>
	 */
	default void onFirstEnterMain() {
	}
}
