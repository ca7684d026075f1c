package com.syvinex.sdk.offlinegame.a;

import java.util.ArrayList;
import java.util.List;

public class PushPayload {

	private byte type;
	private int id;
	private String title;
	private String content;
	private String subtitle;
	private String url;
	private String icon;
	private String note;
	private String body;
	private String extra;
	private int time;
	/**
	 * Never null: created here and never replaced, since there is no setter.
	 */
	private List<String> tags = new ArrayList<String>();

	public void setType(byte type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Returns the live list, not a copy. Adding to it changes this payload.
	 */
	public List<String> getTags() {
		return tags;
	}

	/**
	 * Unset strings print as "null"; unset ints print as 0.
	 */
	public String toString() {
		return String.format("{type: %s, id: %s, title: %s, content: %s, subtitle: %s, url: %s, icon: %s, note: %s, body: %s, extra: %s, time: %s, tags: %s}",
				type, id, title, content, subtitle, url, icon, note, body, extra, time, tags);
	}
}
