package com.wellebex.push.task;

import com.ali.fixHelper;
import com.wellebex.push.manager.XmppManager;

/**
 * 登录任务。
 * 
 */
public class LoginTask implements Runnable {

	/**
	 * Manager this task logs in through. The constructor sets it and nothing here reassigns it.
	 */
	XmppManager xmppManager;

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{321, 322});
	}

	public LoginTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}


	@Override
	public native void run();

}
