/*
 * Runs a purchase in two stages. charge stores the activity and params and asks XMOrderCreator to
 * create the game's own order, with this object as the callback. On success, the shoumeng GameSDK
 * payment starts with the order id, the price in whole yuan, and the ratio and coin name from
 * config. On failure, the PayCallBack's onFail is called. The callbacks read the context and
 * params fields that charge stores, so charge must run first, and a second charge before the
 * callback replaces them.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;

import com.xianmei.R;

import java.math.BigDecimal;

import mobi.shoumeng.sdk.game.GameSDK;
import mobi.shoumeng.sdk.game.GameSDKPaymentListener;

public class XMChargerImpl implements XMCharger,XMOrderCreator.AfterOrderCreation {
	private Activity context;
	private XMChargeParams params;
	@Override
	public void charge(Context ctx, XMChargeParams params) {
		// ctx must be an Activity, or the cast throws ClassCastException.
		this.context = (Activity) ctx;
		this.params = params;
		XMOrderCreator creator = new XMOrderCreator(ctx);
		creator.createOwnOrderAndDo(params, 0 ,XMMoney.createFromRMBFen(new BigDecimal(0)), this);
	}

	@Override
	public void afterOrderCreationSuccess(XMOrderCreator.XMOrder ownOrder) {
		int server_id = 1015;
		// intValue drops any fraction, so 6.50 yuan is sent as 6. GAME_RATIO must be an integer
		// string, or parseInt throws NumberFormatException.
		GameSDK.startPay(context,server_id,ownOrder.getXMOrderId() , 
				params.getUnitPriceMoney().valueOfRMBYuan().intValue(),
				Integer.parseInt(XMUtils.getXMConfig(context, "GAME_RATIO")), 
				XMUtils.getXMConfig(context, "GAME_COIN_NAME"),new GameSDKPaymentListener() {

					@Override
					public void onPayFinished() {
						// Success and cancel only show a toast; the params' PayCallBack is not
						// told of either.
						GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_success));
					}

					@Override
					public void onPayCancelled() {
						GameSDK.getInstance().makeToast(context.getString(R.string.sm_charge_failed));
					}
				});
		
	}
	@Override
	public void afterOrderCreationFailed(String err, Exception e) {
		// err and e are dropped; the callback always gets this fixed message.
		params.getPayCallBack().onFail("Create Order Failed");
	}
	@Override
	public void pay(Context context, XMPayParams payParams) {
		String unitName = payParams.getUnitName();
		BigDecimal currencyUnitValue = payParams.getAmount().valueOfRMBYuan();
		// The currency's unit value equals the whole amount, so this order's price is one
		// unit of that currency. unitName also serves as the charge name, description and item
		// name.
		XMCurrency rmbCurrency = new XMCurrency(unitName ,unitName ,XMMoney.createFromRMBYuan(currencyUnitValue));
		// chargeId is always 0 on this path.
		XMChargeParams chargeParams = new XMChargeParams(payParams.getCallbackInfo(),payParams.getAmount(),0,payParams.getUnitName(),payParams.getUnitName(), payParams.getUnitName(),XMUtils.getChannel(context),context.getPackageName(),payParams.getCallbackUrl(),payParams.getCallBack(),rmbCurrency);
		charge(context,chargeParams);
		
	}

}
