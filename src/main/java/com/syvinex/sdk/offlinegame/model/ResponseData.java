/*
 * Bean for a server response: a status, a flag, a message, a signature, a sequence number and an
 * untyped payload.
 */
package com.syvinex.sdk.offlinegame.model;

public class ResponseData {

	private int status;
	private int flag;
	private String message;
	private String sign;
	/**
	 * The payload is typed as Object, so readers must cast it to the expected model type; a wrong
	 * cast throws ClassCastException.
	 */
	private Object payload;
	private int sequence;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMessage() {
		return message;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getSign() {
		return sign;
	}

	public int getFlag() {
		return flag;
	}

	public Object getPayload() {
		return payload;
	}

}
