/*
 * Robolectric tests of ByteWriter and ByteReader. The first writes a varint, scalars, a
 * length-prefixed string, two property containers and 200 ints, then reads them back in the same
 * order and expects the buffer to end exactly there. The second builds a packet body by hand and
 * checks the type and fields of what ResponseRegistry.create(3, 8) decodes it into. The third
 * expects BufferException when a string's bytes are cut short.
 */
package com.netease.nimlib.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.netease.nimlib.protocol.buffer.BufferException;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;
import com.netease.nimlib.protocol.property.MapProperties;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.protocol.option.TimedListOption;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ProtocolCodecTest {

    @Test
    public void valuesComeBackAsWritten() {
        SparseProperties props = new SparseProperties();
        props.putString(1, "doc_1001");
        props.putLong(7, 1797517994618L);
        props.putInt(4, 100);
        MapProperties counts = new MapProperties();
        counts.values = new HashMap<String, Long>();
        counts.values.put("unread", 3L);

        ByteWriter writer = new ByteWriter().writeVarInt(300).writeBoolean(true).writeShort((short) -2)
                .writeLong(Long.MIN_VALUE).writeStringWithLength("问诊").writeProperties(props).writeProperties(counts);
        for (int i = 0; i < 200; i++) {
            writer.writeInt(i); // past the first 1024-byte buffer
        }
        ByteBuffer bytes = writer.getBuffer();
        assertEquals((byte) 0xAC, bytes.get(0));
        // 300 is written low seven bits first: 300 & 0x7F = 44 = 0x2C, and the continuation bit
        // 0x80 makes it 0xAC; 300 >> 7 = 2 gives the last byte 0x02.
        assertEquals((byte) 0x02, bytes.get(1));

        ByteReader reader = new ByteReader(bytes);
        assertEquals(300, reader.readVarInt());
        assertTrue(reader.readBoolean());
        assertEquals(-2, reader.readShort());
        assertEquals(Long.MIN_VALUE, reader.readLong());
        assertEquals("问诊", reader.readStringValue());
        SparseProperties back = (SparseProperties) reader.readProperties(new SparseProperties());
        assertEquals("doc_1001", back.getString(1));
        assertEquals(1797517994618L, back.getLong(7));
        assertEquals(100, back.getInt(4));
        // Key 9 was never put; the test expects getStringValue to give "" for it, unlike getString
        // on a key that was set.
        assertEquals("", back.getStringValue(9));
        assertEquals(Long.valueOf(3), ((MapProperties) reader.readProperties(new MapProperties())).values.get("unread"));
        for (int i = 0; i < 200; i++) {
            assertEquals(i, reader.readInt());
        }
        // No bytes remain, so the reader consumed exactly what was written and the writer added
        // nothing extra.
        assertFalse(reader.getBuffer().hasRemaining());
    }

    @Test
    public void aPacketBodyDecodesIntoItsResponseType() {
        SparseProperties entry = new SparseProperties();
        entry.putString(2, "x");
        // The body is a count of 2, that many property sets, then a long; the expected
        // entries.size() of 2 and timestamp 42 follow that layout.
        ByteBuffer body = new ByteWriter().writeVarInt(2).writeProperties(entry).writeProperties(entry)
                .writeLong(42L).getBuffer();
        Response response = ResponseRegistry.create(3, 8);
        response.a(new ByteReader(body));
        assertTrue(response instanceof TimedListOption);
        assertEquals(2, ((TimedListOption) response).entries.size());
        assertEquals(42L, ((TimedListOption) response).timestamp);
    }

    @Test
    public void aTruncatedStringIsRefused() {
        byte[] bytes = new ByteWriter().writeStringWithLength("处方已开出").getBuffer().array();
        // Six bytes keep the length prefix and only part of the text, far short of the 15 bytes
        // the prefix announces.
        byte[] cut = new byte[6];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        try {
            new ByteReader(cut).readStringValue();
            fail();
        } catch (BufferException expected) {
        }
        // 15 is the UTF-8 length of the five characters at three bytes each, held in the first
        // byte.
        assertEquals(15, bytes[0]);
    }
}
