/*
 * Packs a named file into one byte array and reads it back. build writes a 1-byte flag, a 2-byte
 * name length and the UTF-8 name, followed by the first len bytes of data. parseName and parseData
 * both find the name's end through nameLength, which reads offset 1. For example, flag 1, the name
 * "a.png" (5 bytes) and 10 data bytes give 3+5+10 = 18 bytes, with the data starting at index 8.
 */
package com.weldazo.cs.sdk.util;

import com.weldazo.download.core.StringUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A named file inline: byte flag, short name length, UTF-8 name, then the data. */
public class FilePacket {
    public static byte[] build(int flag, String name, byte[] data, int len) {
        byte[] nameBytes = StringUtils.encodeUtf8(StringUtils.nullToEmpty(name));
        // Only data[0, len) is copied, so data may be larger than the payload; a null name is
        // written as a zero-length name.
        return ByteBuffer.allocate(3 + nameBytes.length + len).put((byte) flag).putShort((short) nameBytes.length).put(nameBytes)
                .put(data, 0, len).array();
    }

    public static String parseName(byte[] packet) {
        return StringUtils.decodeUtf8(Arrays.copyOfRange(packet, 3, 3 + nameLength(packet)));
    }

    public static byte[] parseData(byte[] packet) {
        return Arrays.copyOfRange(packet, 3 + nameLength(packet), packet.length);
    }

    private static int nameLength(byte[] packet) {
        // The mask reads the length as unsigned, so a stored 40000 comes back as 40000 and not as
        // a negative number.
        return ByteBuffer.wrap(packet).getShort(1) & 0xffff;
    }
}
