/*
 * Carries a payment request: amount, unit name, count, callback info, callback URL, result
 * callback and channel. All are set once in a constructor and read through getters, for example by
 * XMOrderCreateParmas, which takes amount directly as the order total.
 */
package com.torberio.game.proxy;

public class XMPayParams {
	private XMMoney amount;
	private String unitName;
	private int count;
	private String callbackInfo;
	private PayCallBack callBack;
	private String channel;
	private String callbackUrl;

	public XMMoney getAmount() {
		return amount;
	}

	public String getUnitName() {
		return unitName;
	}

	public int getCount() {
		return count;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public PayCallBack getCallBack() {
		return callBack;
	}

	public String getChannel() {
		return channel;
	}
	
	
	
	public String getCallbackUrl() {
		return callbackUrl;
	}

	/**
	 * Delegates with a null callbackUrl, which leaves the URL out of the order request.
	 */
	public XMPayParams(XMMoney amount, String unitName, int count,
			String callbackInfo, PayCallBack callBack, String channel) {
		this(amount, unitName, count, callbackInfo, null, callBack, channel);
	}

	
	
	public XMPayParams(XMMoney amount, String unitName, int count,
			String callbackInfo,String callbackUrl, PayCallBack callBack, String channel) {
		super();
		this.amount = amount;
		this.unitName = unitName;
		this.count = count;
		this.callbackInfo = callbackInfo;
		this.callBack = callBack;
		this.channel = channel;
		this.callbackUrl=callbackUrl;
	}

}
