package com.syvinex.sdk.offlinegame.a;

/**
 * Holder with setters only. toString is the only place the fields are read.
 */
public class PushEnvelope {

	private byte type;
	private int checksum;
	private PushTypeOneMessage typeOneMessage;
	private PushTypeTwoMessage typeTwoMessage;
	private PushGetDataMessage getDataMessage;

	public void setType(byte type) {
		this.type = type;
	}

	public void setChecksum(int checksum) {
		this.checksum = checksum;
	}

	public void setTypeOneMessage(PushTypeOneMessage typeOneMessage) {
		this.typeOneMessage = typeOneMessage;
	}

	public void setTypeTwoMessage(PushTypeTwoMessage typeTwoMessage) {
		this.typeTwoMessage = typeTwoMessage;
	}

	public void setGetDataMessage(PushGetDataMessage getDataMessage) {
		this.getDataMessage = getDataMessage;
	}

	/**
	 * The type byte prints as a signed number. Unset messages print as "null".
	 */
	public String toString() {
		return String.format("{type: %s, checksum: %s, typeOneMessage: %s, typeTwoMessage: %s, getDataMessage: %s}",
				type, checksum, typeOneMessage, typeTwoMessage, getDataMessage);
	}
}
