/*
 * Static helpers that convert between ints and byte arrays, render bytes as uppercase hex and
 * encode strings. Byte order 2 means least-significant byte first; any other value means
 * most-significant byte first.
 */
package com.syvinex.sdk.offlinegame.util;

/**
 * 字节操作类
 * 
 */
public class ByteEncoder {

	private static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public ByteEncoder() {
	}

	/**
	 * Reads at most 4 bytes starting at offset. For example, bytes 0x01,0x02 give 258 in
	 * big-endian order and 513 with byteOrder 2. Fewer than 4 bytes yield a small unsigned value.
	 */
	public static int bytesToInt(byte[] bytes, int offset, int length, int byteOrder) {

		int cnt;
		if (length > 4)
			cnt = 4;
		else
			cnt = length;
		int value = 0;
		for (int i = 0; i < cnt; i++) {
			int shift = (cnt - 1 - i) * 8;
			if (byteOrder == 2)
				shift = i * 8;
			value += (bytes[i + offset] & 0x000000FF) << shift;
		}

		return value;
	}

	public static byte[] intToBytes(int value, int byteOrder) {

		byte[] data = new byte[4];
		for (int i = 0; i < data.length; i++) {
			int shift = (data.length - 1 - i) * 8;
			if (byteOrder == 2)
				shift = i * 8;
			data[i] = (byte) ((value >> shift) & 0xFF);
		}

		return data;
	}

	public static String byteToHex(byte b) {

		// The byte is sign-extended to int, so the nibble masks keep only its low 8 bits; for
		// example, (byte)0xAB gives "AB".
		char[] buf = new char[] { HEX_DIGITS[b >>> 4 & 0xF], HEX_DIGITS[b & 0xF] };
		return new String(buf);
	}

	public static String bytesToHex(byte[] data) {

		return bytesToHex(data, 0, data.length);
	}

	public static String bytesToHex(byte[] data, int start, int length) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++)
			sb.append(byteToHex(data[i + start]));

		return sb.toString();
	}

	public static byte[] stringToBytes(String str) {

		return stringToBytes(str, "UTF-8");
	}

	public static byte[] stringToBytes(String str, String charsetName) {

		// Null is returned when the charset is unsupported or str is null, because the exception
		// is swallowed.
		byte[] result = null;
		try {
			result = str.getBytes(charsetName);
		} catch (Exception e) {
		}

		return result;
	}
}
