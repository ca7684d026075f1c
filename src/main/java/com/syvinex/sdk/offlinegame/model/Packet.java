/*
 * Decoded reply frame holding a command byte, a checksum and a data object. PaymentResultHandler
 * expects that data object to be a PayData.
 */
package com.syvinex.sdk.offlinegame.model;

public class Packet {

	private byte command;
	private int checksum;
	private Object data;

	public Object getData() {
		return data;
	}

	public void setCommand(byte command) {
		this.command = command;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String toString(){
		return String.format("{command: %s, checksum: %s, data: %s}", command, checksum, data);
	}
}
