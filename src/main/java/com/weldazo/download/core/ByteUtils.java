/*
 * Reads little-endian unsigned 16-bit values from bytes 1–2 or bytes 3–4 of an array; for example,
 * 0x34 then 0x12 gives 4660.
 */
package com.weldazo.download.core;

public class ByteUtils {
	public static int readUShortAt1(byte[] block) {
		int b2 = block[1] & 0xff;
		int b3 = block[2] & 0xff;

		return ((b3 << 8) + b2);
	}

	public static int readUShortAt3(byte[] block) {
		int b3 = block[3] & 0xff;
		int b4 = block[4] & 0xff;
		return b4 << 8 | b3;
	}
}
