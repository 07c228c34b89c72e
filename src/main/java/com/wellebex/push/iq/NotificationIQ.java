package com.wellebex.push.iq;

import com.ali.fixHelper;

import org.jivesoftware.smack.packet.IQ;

/**
 * Smack IQ packet holding a push notification's jid, API key, title and message. All accessors are
 * native.
 */
public class NotificationIQ extends IQ {

	private String jid;
	private String apiKey;
	private String title;
	private String msg;

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{7568, 7569, 7570, 7571, 7572, 7573, 7574, 7575, 7576, 7577});
	}

	public NotificationIQ() {}

	public native String getJid();

	public native void setJid(String jid);

	public native String getApiKey();

	public native void setApiKey(String apiKey);

	public native String getTitle();

	public native void setTitle(String title);

	public native String getMsg();

	public native void setMsg(String msg);

	/**
	 * Supplies the XML child element Smack writes inside the IQ packet.
	 */
	@Override
	public native String getChildElementXML();

}
