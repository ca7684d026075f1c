/*
 * Holds the SDK settings for one app and channel: identity, credentials, mode, server, notify and
 * login addresses, enabled payment types and a remark. All are plain fields with accessors and no
 * validation.
 */
package com.syvinex.sdk.offlinegame.model;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
	
	private String appName;
	private String appKey;
	/**
	 * appId and channelId are ints here, while ChannelInfo keeps appId as a String.
	 */
	private int appId;
	private int channelId;
	private String region;
	/**
	 * No range is enforced for mode; it stays 0 until set.
	 */
	private int mode;
	private String payKey;
	private String serverUrl;
	private String notifyUrl;
	private String loginUrl;
	/**
	 * The list starts empty and has only a getter, so entries can be added only through the list
	 * that the getter returns.
	 */
	private List<String> paymentTypes = new ArrayList<String>();
	private String remark;
	
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getAppName() {
		return appName;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public String getPayKey() {
		return payKey;
	}
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	public String getServerUrl() {
		return serverUrl;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getLoginUrl() {
		return loginUrl;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRegion() {
		return region;
	}
	public String getRemark() {
		return remark;
	}
	public int getMode() {
		return mode;
	}
	public List<String> getPaymentTypes() {
		return paymentTypes;
	}
}
