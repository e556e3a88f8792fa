/*
 * Holds a user id, token, product code and channel; they are set once in the constructor and only
 * read afterwards.
 */
package com.torberio.game.proxy;

public class XMUserInfoParams {
	private String userId;
	private String token;
	private String productCode;
	private String channel;

	/**
	 * The argument order is userId, token, productCode, channel.
	 */
	public XMUserInfoParams(String userId, String token, String productCode, String channel) {
		this.userId = userId;
		this.token = token;
		this.productCode = productCode;
		this.channel = channel;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannel() {
		return channel;
	}
}
