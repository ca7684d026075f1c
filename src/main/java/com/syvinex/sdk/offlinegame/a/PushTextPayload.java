package com.syvinex.sdk.offlinegame.a;

/**
 * Single-field holder, read only through toString.
 */
public class PushTextPayload {

	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String toString() {
		return String.format("{text: %s}",
				text);
	}
}
