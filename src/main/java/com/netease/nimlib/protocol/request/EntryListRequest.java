package com.netease.nimlib.protocol.request;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

import java.util.List;

/**
 * Service 0x4, command 6; EntryListQuery covers commands 4 and 9 of the same service.
 */
@ResponseType(service = 0x4, commands = "6")
public class EntryListRequest extends Response {

    /**
     * Defaults to null until assigned.
     */
    public List<SparseProperties> entries;

    @Override
    public native final ByteReader a(ByteReader reader);

	static {
		fixHelper.fixfunc(new int[]{8057, 8058});
	}
}
