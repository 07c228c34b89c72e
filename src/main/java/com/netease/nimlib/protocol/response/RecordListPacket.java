/*
 * Decodes the service 6, command 1 reply into records, a count followed by property blocks, which
 * DownloadCallbackTask turns into messages through ChatServiceImpl.toMessages.
 */
package com.netease.nimlib.protocol.response;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

import java.util.ArrayList;
import java.util.List;

@ResponseType(service = 0x6, commands = "1")
public class RecordListPacket extends Response {

    public List<SparseProperties> records;

    @Override
    public final ByteReader a(ByteReader reader) {
        int count = reader.readVarInt();
        records = new ArrayList<SparseProperties>(count);
        for (int i = 0; i < count; i++) {
            // A fresh SparseProperties is made per record, so each converted message starts from
            // its own property map.
            records.add((SparseProperties) reader.readProperties(new SparseProperties()));
        }
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{7644, 7645});
	}
}
