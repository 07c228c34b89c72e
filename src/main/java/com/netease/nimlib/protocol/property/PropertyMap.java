/*
 * Property set that writes itself into a protocol body with writeTo and fills itself back in with
 * readFrom.
 */
package com.netease.nimlib.protocol.property;

import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;

/**
 * 可写入和读出协议包体的属性表。
 */
public interface PropertyMap {

    void writeTo(ByteWriter w);

    void readFrom(ByteReader r);
}
