/*
 * Holds a user id and token fixed at construction, plus a channel user id that stays null until
 * setChannelUserId is called.
 */
package com.torberio.game.proxy;

public class XMUserInfoResult {
	private String userId;
	private String token;
	private String channelUserId;

	public XMUserInfoResult(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}
}
