/*
 * Holds the logged-in player's ids, token, username and product code; all but channelUserId are
 * fixed in the constructor.
 */
package com.torberio.game.proxy;

public class XMUser {
	private String userId;
	private String channel;
	private String token;
	private String username;
	private String productCode;
	private String channelUserId;

	/**
	 * The argument order is userId, channel, token, username, productCode.
	 */
	public XMUser(String userId, String channel, String token, String username, String productCode) {
		this.userId = userId;
		this.channel = channel;
		this.token = token;
		this.username = username;
		this.productCode = productCode;
	}

	public String getUserID() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * The only field that can change after construction.
	 */
	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}
}
