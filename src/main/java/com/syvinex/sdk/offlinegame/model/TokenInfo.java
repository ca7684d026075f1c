/*
 * Holds a single token string, null until setToken is called.
 */
package com.syvinex.sdk.offlinegame.model;

public class TokenInfo {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
