/*
 * Sums the bytes of a range as unsigned values into an int; for example, 0xFF and 0x01 give 256.
 */
package com.syvinex.sdk.offlinegame.util;

/**
 * 校验和算法
 * 
 */
public class Checksum {

	public static int checksum(byte[] data) {

		return checksum(data, 0, data.length);
	}

	public static int checksum(byte[] data, int start, int length) {

		int b = 0;
		for (int i = 0; i < length; i++) {
			b += 0x000000FF & data[i + start];
		}

		return b;
	}
}
