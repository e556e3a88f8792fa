/*
 * Starts a charge by launching the subclass's payment activity with the charge parameters
 * flattened into intent extras. The callback is stored in the static
 * ActivityWithChargeParams.payCallBack before the activity starts, because the receiving side
 * reads it from there rather than from the extras.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PayXMCharger implements XMCharger{

	@Override
	public void charge(Context activity, XMChargeParams params) {
		ActivityWithChargeParams.payCallBack = params.getPayCallBack();
		Intent intent = new Intent(activity, getPayActivityClass());
		Bundle extra = new Bundle();
		extra.putString("itemName",params.getItemName());
		// The unit price goes as a float in yuan, the currency unit price as a decimal string, and
		// the ID and amount as strings. This matches how ActivityWithChargeParams reads them back.
		extra.putFloat("unitPrice",params.getUnitPriceMoney().valueOfRMBYuan().floatValue());
		extra.putString("callBackInfo", params.getCallbackInfo());
		extra.putString("chargeID", Integer.toString(params.getChargeId()));
		extra.putString("chargeName", params.getChargeName());
		extra.putString("chargeDesc", params.getChargeDesc());
		// Channel comes from XMUtils, not from params.
		extra.putString("channel", XMUtils.getChannel(activity));
		extra.putString("packageName", params.getPackageName());
		
		extra.putString("currency_name", params.getChargeFromCurrency().getCurrencyName());
		extra.putString("currency_unitname", params.getChargeFromCurrency().getUnitname());
		extra.putString("currency_unitprice", params.getChargeFromCurrency().getUnitValue().valueOfRMBYuan().toString());
		extra.putString("amount", Integer.toString(params.getAmmount()));
		
		intent.putExtras(extra);
		
		activity.startActivity(intent);
	}
	
	public abstract Class<?> getPayActivityClass();
}
