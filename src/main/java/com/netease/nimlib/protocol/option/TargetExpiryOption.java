/*
 * Decodes the service 3, command 109 reply: one property block into target, followed by a long
 * into expireTime.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

@ResponseType(service = 0x3, commands = "109")
public class TargetExpiryOption extends Response {

    public SparseProperties target;

    public long expireTime;

    @Override
    public final ByteReader a(ByteReader reader) {
        target = (SparseProperties) reader.readProperties(new SparseProperties());
        // The long follows the property block, so it can be read only after readProperties has
        // consumed the whole block.
        expireTime = reader.readLong();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{2347, 2348});
	}
}
