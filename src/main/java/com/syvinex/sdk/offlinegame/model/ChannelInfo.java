/*
 * Serializable bean describing one payment channel's settings. Its setters and getters read and
 * write the fields directly and check no value.
 */
package com.syvinex.sdk.offlinegame.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelInfo implements Serializable {

	private String appKey;
	private String notifyUrl;
	private String appId;
	private String channelName;
	private String channelKey;
	private String extra;
	/**
	 * priceLevel and status stay 0 until they are set.
	 */
	private int priceLevel;
	private int status;
	private String payUrl;
	private String productName;
	/**
	 * The list starts empty, so getTags returns null only after setTags(null). setTags stores the
	 * caller's list itself rather than a copy.
	 */
	private List<String> tags = new ArrayList<String>();

	public String getProductName() {
		return productName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public int getStatus() {
		return status;
	}

	public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getPriceLevel() {
		return priceLevel;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getExtra() {
		return extra;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getChannelName() {
		return channelName;
	}

	/**
	 * Returns the stored list itself, so any change the caller makes shows in this object.
	 */
	public List<String> getTags() {
		return tags;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}
}
