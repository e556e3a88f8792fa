/*
 * Holds the inputs of one charge: unit price, charge and item names, charge id, channel, package
 * name, callback info and URL, the pay callback, and the currency the charge is priced from.
 * Constructors set almost all fields; only the amount and the original currency have setters.
 * getUnitPriceInChargeFromCurrency relates the price to that currency's unit value.
 */
package com.torberio.game.proxy;

import java.math.BigDecimal;

public class XMChargeParams {
	/**
	 * No constructor sets this, so it stays 0 until setAmmount is called.
	 */
	private int ammount;
	private XMMoney unitPrice;
	private String chargeName;
	private String chargeDesc;
	private String callbackInfo;
	private int chargeId;
	private String channelId;
	private PayCallBack payCallback;
	private String itemName;
	private String packageName;
	private XMCurrency chargeFromCurrency;//计费的原始币种
	private String callbackUrl;
	public String getCallbackInfo() {
		return callbackInfo;
	}
	public String getCallbackUrl(){
		return callbackUrl;
	}
	public int getAmmount() {
		return ammount;
	}
	public void setAmmount(int ammount) {
		this.ammount = ammount;
	}
	public XMMoney getUnitPriceMoney() {
		return unitPrice;
	}
	public BigDecimal getUnitPriceInChargeFromCurrency(){
		// chargeFromCurrency must be set, or this throws a NullPointerException. The result is the
		// price measured in units of that currency, as computed by XMMoney.divide.
		return unitPrice.divide(chargeFromCurrency.getUnitValue());
	}
	public String getChargeName() {
		return chargeName;
	}
	public String getItemName(){
		return itemName;
	}
	public String getChargeDesc() {
		return chargeDesc;
	}
	public int getChargeId() {
		return chargeId;
	}
	public String getChannelId() {
		return channelId;
	}
	public PayCallBack getPayCallBack(){
		return payCallback;
	}
	public String getPackageName(){
		return packageName;
	}
	public XMCurrency getChargeFromCurrency() {
		return chargeFromCurrency;
	}
	public void setChargeFromCurrency(XMCurrency currency) {
		this.chargeFromCurrency = currency;
	}
	/**
	 * The parameter order differs from the field order: chargeId comes third and the pay callback
	 * comes next to last.
	 */
	public XMChargeParams(String callbackInfo, XMMoney unitPrice, int chargeId, String chargeName, String chargeDesc, String itemName, String channelId,
			String packageName, PayCallBack paycb, XMCurrency chargeFromCurrency) {
		// Passes null for callbackUrl, so getCallbackUrl returns null for params built this way.
		this(callbackInfo,unitPrice,chargeId,chargeName,chargeDesc,itemName,channelId,packageName,null,paycb,chargeFromCurrency);
	}
	public XMChargeParams(String callbackInfo, XMMoney unitPrice, int chargeId, String chargeName, String chargeDesc, String itemName, String channelId,
			String packageName, String callbackUrl, PayCallBack paycb, XMCurrency chargeFromCurrency) {
		super();
		this.callbackInfo = callbackInfo;
		this.unitPrice = unitPrice;
		this.channelId = channelId;
		this.chargeId = chargeId;
		this.chargeName = chargeName;
		this.chargeDesc = chargeDesc;
		this.payCallback = paycb;
		this.itemName = itemName;
		this.packageName = packageName;
		this.chargeFromCurrency = chargeFromCurrency;
		this.callbackUrl = callbackUrl;
	}



}
