/*
 * Decodes the service 3, command 105 reply, a string followed by a boolean, into label and flag.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

@ResponseType(service = 0x3, commands = "105")
public class LabelFlagOption extends Response {

    public String label;

    public boolean flag;

    @Override
    public final ByteReader a(ByteReader reader) {
        // The string must be read before the boolean, because the wire order is fixed and swapping
        // the reads would misalign both fields.
        label = reader.readStringValue();
        flag = reader.readBoolean();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{1606, 1607});
	}
}
