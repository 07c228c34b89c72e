/*
 * Decodes the service 3, command 10 reply, whose whole body is a single long read into duration;
 * nothing here fixes its unit.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

@ResponseType(service = 0x3, commands = "10")
public class DurationOption extends Response {
    public long duration;

    @Override
    public final ByteReader a(ByteReader reader) {
        duration = reader.readLong();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{2480, 2481});
	}
}
