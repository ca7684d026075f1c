/*
 * Bean tying a client id, a channel id and a package name to a payment type text, with a toString
 * for logging.
 */
package com.syvinex.sdk.offlinegame.model;

public class PaymentShield {

	private int clientId;
	private int channelId;
	/**
	 * Kept as a String rather than one of the int codes in Payment.
	 */
	private String shieldPaymentType;
	private String packageName;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setShieldPaymentType(String paymentType) {
		this.shieldPaymentType = paymentType;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getShieldPaymentType() {
		return shieldPaymentType;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * packageName is left out of this text.
	 */
	public String toString() {
		return String.format(
				"{clientId: %s, shiledPaymentType: %s, channelId: %s}",
				clientId, shieldPaymentType, channelId);
	}
}
