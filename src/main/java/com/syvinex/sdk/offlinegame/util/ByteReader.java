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
	
	public String readString(int lenth) {
		String result = new String(data,position,lenth);
		position += lenth;
		return result;
	}
	
	public int readInt() {
		int result = ByteEncoder.bytesToInt(data, position, 4, byteOrder);
		position += 4;
		return result;
	}
	
	public byte[] readBytes(int lenth) {
		byte[] result = new byte[lenth];
		System.arraycopy(data, position, result, 0, lenth);
		position += lenth;
		return result;
	}
}
