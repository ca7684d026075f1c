package com.syvinex.sdk.offlinegame.a;

/**
 * Holder read only through toString. The code byte prints as a signed number.
 */
public class PushTypeTwoMessage {

	private byte code;
	private String title;
	private int time;

	public void setCode(byte code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String toString() {
		return String.format("{code: %s, title: %s, time: %s}",
				code, title, time);
	}
}
