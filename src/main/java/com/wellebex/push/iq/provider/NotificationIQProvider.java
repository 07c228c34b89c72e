/*
 * Smack IQ provider that reads a notification packet into a NotificationIQ by walking the XML pull
 * events.
 */
package com.wellebex.push.iq.provider;

import com.ali.fixHelper;
import com.wellebex.push.iq.NotificationIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class NotificationIQProvider implements IQProvider {

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{3247, 3248});
	}

	public NotificationIQProvider() {
		super();
	}
	
	/** 读到 notification 的结束标签为止 */
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ notification = new NotificationIQ();
		// Each START_TAG named jid, apiKey, title or msg sets that field from its text via
		// nextText. Other child tags are skipped, and a repeated child overwrites the earlier
		// value.
		for (boolean done = false; !done;) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("jid".equals(parser.getName())) {
					notification.setJid(parser.nextText());
				} else if ("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				} else if ("title".equals(parser.getName())) {
					notification.setTitle(parser.nextText());
				} else if ("msg".equals(parser.getName())) {
					notification.setMsg(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG && NotificationIQ.ELEMENT_NAME.equals(parser.getName())) {
				done = true;
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				done = true;
			}
		}
		return notification;
	}

}
