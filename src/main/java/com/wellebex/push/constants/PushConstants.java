/*
 * String constants for push notifications: the NOTIFICATION_* values are key names, and
 * ACTION_SHOW_NOTIFICATION is a pattern whose %s placeholder must be filled, for example with
 * String.format, before use.
 */
package com.wellebex.push.constants;

import com.ali.fixHelper;

public class PushConstants {
	
	
	public final static String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public final static String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public final static String NOTIFICATION_ID = "NOTIFICATION_ID";
	public final static String NOTIFICATION_API = "NOTIFICATION_API";
	public final static String ACTION_SHOW_NOTIFICATION = "%s.SHOW_NOTIFICATION";
	public final static String NOTIFICATION_OFFLINE = "NOTIFICATION_OFFLINE";

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{5962, 1});
	}

	public PushConstants() {}

}
