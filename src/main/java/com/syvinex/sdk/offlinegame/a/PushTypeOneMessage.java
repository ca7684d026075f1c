package com.syvinex.sdk.offlinegame.a;

/**
 * Holder read only through toString.
 */
public class PushTypeOneMessage {

	private int id;
	private String title;
	private int time;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String toString() {
		return String.format("{id: %s, title: %s, time: %s}",
				id, title, time);
	}
}
