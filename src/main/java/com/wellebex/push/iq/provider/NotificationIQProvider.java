package com.wellebex.push.iq.provider;

import com.ali.fixHelper;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Smack provider that builds an IQ from the parser positioned on a notification packet.
 */
public class NotificationIQProvider implements IQProvider {

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{3247, 3248});
	}

	public NotificationIQProvider() {
		super();
	}
	
	@Override
	public native IQ parseIQ(XmlPullParser parser) throws Exception ;

}
