package com.syvinex.sdk.offlinegame.a;

/**
 * Only type has a getter. payload prints through its own toString.
 */
public class PushGetDataMessage {

	private int id;
	private int time;
	private String appId;
	private String appKey;
	private byte type;
	private Object payload;

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public String toString() {
		return String.format("{id: %s, time: %s, appId: %s, appKey: %s, type: %s, payload: %s}",
				id, time, appId, appKey, type, payload);
	}
}
