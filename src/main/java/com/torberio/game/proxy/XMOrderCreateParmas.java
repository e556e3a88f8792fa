/*
 * Holds the values sent when an order is created: callback info, channel, money total and an
 * optional callback URL. They come from charge params, pay params or direct arguments, and
 * XMOrderCreator.collectParameters reads them.
 */
package com.torberio.game.proxy;

import java.math.BigDecimal;

public class XMOrderCreateParmas {

	private String callbackInfo;
	private String channel;
	private XMMoney total;
	private String callbackUrl;

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getChannel() {
		return channel;
	}

	public XMMoney getTotal() {
		return total;
	}

	public XMOrderCreateParmas(XMChargeParams chargeParams, int num) {
		callbackInfo = chargeParams.getCallbackInfo();
		channel = chargeParams.getChannelId();
		// The total is the unit price scaled by the purchase count, so num 3 gives three times the
		// unit price.
		total = chargeParams.getUnitPriceMoney().multiply(new BigDecimal(num));
		callbackUrl = chargeParams.getCallbackUrl();
	}

	public XMOrderCreateParmas(XMPayParams params) {
		callbackInfo = params.getCallbackInfo();
		total = params.getAmount();
		channel = params.getChannel();
		callbackUrl = params.getCallbackUrl();
	}

	/**
	 * Leaves callbackUrl null, so the order request carries no callbackUrl parameter.
	 */
	public XMOrderCreateParmas(String callbackInfo, String channel,
			XMMoney total) {
		super();
		this.callbackInfo = callbackInfo;
		this.channel = channel;
		this.total = total;
	}
}
