/*
 * Pay details carried in a packet. PaymentResultHandler reads userType, where 1 means success, 2
 * means restricted and any other value means pay. It unzips orderNo before payment.
 */
package com.syvinex.sdk.offlinegame.model;

public class PayData {

	private byte userType;
	private byte paymentType;
	private String orderNo;

	public byte getUserType() {
		return userType;
	}

	public void setPaymentType(byte paymentType) {
		this.paymentType = paymentType;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setUserType(byte userType) {
		this.userType = userType;
	}

	public String toString() {
		return String.format(
				"{userType: %s, orderNo: %s, paymentType: %s}",
				userType, orderNo, paymentType);
	}
}
