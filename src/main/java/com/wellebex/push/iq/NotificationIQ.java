/*
 * Carries the four notification fields as mutable strings and renders them as the packet's child
 * XML. Setters fill the fields, for instance from a parser such as NotificationIQProvider.
 * getChildElementXML writes them in the fixed order jid, apiKey, title, msg inside the namespaced
 * notification element.
 */
package com.wellebex.push.iq;

import com.ali.fixHelper;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Smack IQ packet holding a push notification's jid, API key, title and message:
 * &lt;notification xmlns="androidpn:iq:notification"&gt; with children jid, apiKey, title, msg.
 */
public class NotificationIQ extends IQ {

	public static final String ELEMENT_NAME = "notification";
	public static final String NAMESPACE = "androidpn:iq:notification";

	private String jid;
	private String apiKey;
	private String title;
	private String msg;

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{7568, 7569, 7570, 7571, 7572, 7573, 7574, 7575, 7576, 7577});
	}

	public NotificationIQ() {}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
		appendElement(buf, "jid", jid);
		appendElement(buf, "apiKey", apiKey);
		appendElement(buf, "title", title);
		appendElement(buf, "msg", msg);
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	/**
	 * Null values are left out entirely, and the others are escaped with Smack's escapeForXML.
	 * Example: title "a<b" with the other fields null gives a notification element holding only a
	 * title element whose text is a&lt;b.
	 */
	private static void appendElement(StringBuilder buf, String name, String value) {
		if (value != null) {
			buf.append("<").append(name).append(">").append(StringUtils.escapeForXML(value)).append("</").append(name).append(">");
		}
	}

}
