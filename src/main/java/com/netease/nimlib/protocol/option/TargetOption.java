/*
 * Decodes the service 3, command 110 reply, whose body is a single property block read into a new
 * SparseProperties on each call.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

@ResponseType(service = 0x3, commands = "110")
public class TargetOption extends Response {

    public SparseProperties target;

    @Override
    public final ByteReader a(ByteReader reader) {
        target = (SparseProperties) reader.readProperties(new SparseProperties());
        // Returns the reader it was given, now positioned after the property block.
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{2595, 2596});
	}
}
