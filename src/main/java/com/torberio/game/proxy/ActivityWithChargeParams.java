/*
 * Rebuilds an XMChargeParams from the extras of the launching intent and passes it to subclasses
 * through onCreateWithChargeParams, so subclasses never read the intent themselves. The payment
 * callback is not among the extras. It comes from the static payCallBack field, which
 * PayXMCharger.charge sets before starting the activity.
 */
package com.torberio.game.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.math.BigDecimal;

public abstract class ActivityWithChargeParams extends FragmentActivity {
	
	
	/**
	 * Static, so it is shared by every instance. BasePayActivity treats a null callback as a
	 * killed process.
	 */
	public static PayCallBack payCallBack;
	
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		String itemName = extra.getString("itemName");
		float unitPrice = extra.getFloat("unitPrice");
		// The unit price arrives in yuan as a float and becomes whole fen by multiplying by 100
		// and truncating, e.g. 6.0 becomes 600.
		unitPrice = unitPrice*100;
		int price = (int)unitPrice;
		String callBackInfo = extra.getString("callBackInfo");
		// chargeID and amount are sent as strings and parsed here. A missing or non-numeric value
		// throws NumberFormatException and onCreate fails.
		Integer chargeID = Integer.parseInt(extra.getString("chargeID"));
		
		String chargeName = extra.getString("chargeName");
		String chargeDesc = extra.getString("chargeDesc");
		String channel = extra.getString("channel");
		String packageName = extra.getString("packageName");
		String ammount = extra.getString("amount");
		
		String currencyName = extra.getString("currency_name");
		String currencyUnitName = extra.getString("currency_unitname");
		String currencyUnitPrice= extra.getString("currency_unitprice");

		XMCurrency currency = new XMCurrency(currencyName, currencyUnitName, XMMoney.createFromRMBYuan(new BigDecimal(currencyUnitPrice)));
		
		XMChargeParams params = new XMChargeParams(callBackInfo, XMMoney.createFromRMBFen(new BigDecimal(price)), chargeID, chargeName, chargeDesc, itemName, channel,packageName, payCallBack, currency);
		params.setAmmount(Integer.parseInt(ammount));
		System.out.println("price:" + params.getUnitPriceMoney().valueOfRMBYuan());
		// Runs only after super.onCreate and after the params are fully built, including the
		// amount.
		onCreateWithChargeParams(savedInstanceState, params);
		System.out.println("oncreate : " + params.getPayCallBack());
	}
	protected abstract void onCreateWithChargeParams(Bundle savedInstanceState, XMChargeParams params);
}
