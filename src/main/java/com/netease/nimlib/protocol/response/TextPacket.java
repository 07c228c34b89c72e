/*
 * Decodes the service 6, command 5 reply, whose body is one string stored in text.
 */
package com.netease.nimlib.protocol.response;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

@ResponseType(service = 0x6, commands = "5")
public class TextPacket extends Response {

	public String text;

	@Override
	public final ByteReader a(ByteReader reader) {
		text = reader.readStringValue();
		return reader;
	}

	static {
		fixHelper.fixfunc(new int[]{7598, 7599});
	}
}
