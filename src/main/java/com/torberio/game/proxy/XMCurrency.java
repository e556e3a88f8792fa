package com.torberio.game.proxy;

/**
 * A currency that prices are given in, such as a game coin, and the RMB value of one unit of it.
 */
public class XMCurrency {
	private String currencyName;
	private String unitname;
	private XMMoney unitValue;

	public XMCurrency(String currencyName, String unitname, XMMoney unitValue) {
		this.currencyName = currencyName;
		this.unitname = unitname;
		this.unitValue = unitValue;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getUnitname() {
		return unitname;
	}

	public XMMoney getUnitValue() {
		return unitValue;
	}
}
