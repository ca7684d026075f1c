/*
 * Sequential reader over a byte array. Each read starts at the current position, which begins at
 * 0, and advances it by the bytes consumed, so fields must be read in their wire order. Ints use
 * ByteEncoder with the byte order given at construction, and reading past the end throws from the
 * array access.
 */
package com.syvinex.sdk.offlinegame.util;

/**
 * 消息实体读取类
 *
 */
public class ByteReader {
	
	private byte[] data;
	private int position;
	private int byteOrder;
	
	public ByteReader(byte[] data,int byteOrder) {
		this.data = data;
		this.byteOrder=byteOrder;
	}

	public byte readByte() {
		byte result = data[position];
		position += 1;
		return result;
	}
	
	public String readString(int length) {
		String result = new String(data,position,length);
		position += length;
		return result;
	}
	
	public int readInt() {
		int result = ByteEncoder.bytesToInt(data, position, 4, byteOrder);
		position += 4;
		return result;
	}
	
	public byte[] readBytes(int length) {
		byte[] result = new byte[length];
		System.arraycopy(data, position, result, 0, length);
		position += length;
		return result;
	}
}
