/*
 * Decodes the service 3, command 103 reply, which has the same string-then-boolean layout as
 * command 105, into name and enabled.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

@ResponseType(service = 0x3, commands = "103")
public class NameFlagOption extends Response {

    public String name;

    public boolean enabled;

    @Override
    public final ByteReader a(ByteReader reader) {
        name = reader.readStringValue();
        // This field is read after the string has been consumed, since it follows the string in
        // the stream.
        enabled = reader.readBoolean();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{1546, 1547});
	}
}
