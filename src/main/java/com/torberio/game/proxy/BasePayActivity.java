/*
 * Provides the shared purchase screen. It fills the base pay layout from the charge parameters,
 * lets the user pick a quantity through a PayNumberSelecter, and shows the running total via
 * onNumberChanged. The pay button checks the total and hands it to the subclass's onPay. The
 * return button reports "user cancel" to the callback. Both buttons instead just finish when the
 * params or callback are missing. Subclass setup goes in doOnCreate, which runs after every view
 * and listener is bound.
 */
package com.torberio.game.proxy;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torberio.R;

import java.math.BigDecimal;

public abstract class BasePayActivity extends ActivityWithChargeParams implements PayNumberSelecter.OnNumberChanged {
	private TextView totalPayTextView;
	private XMChargeParams chargeParams;
	
	@Override
	public final void onCreateWithChargeParams(Bundle savedInstanceState, final XMChargeParams params) {
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xm_layout_base_pay_v2);
		
		final XMCurrency currency = params.getChargeFromCurrency();
		
		// Must be set before any onNumberChanged call, which dereferences it.
		chargeParams = params;
		
		TextView textViewItemName = findViewById(R.id.textView_itemName);
		textViewItemName.setText(getString(R.string.xm_string_pay_item_name, params.getItemName()));
		
		TextView textViewUnitPrice = findViewById(R.id.textView_unitPrice);
		textViewUnitPrice.setText(getUnitPriceText(params));
		
		TextView youShouldpayTextView = findViewById(R.id.xm_id_you_should_poy);
		youShouldpayTextView.setText(getString(R.string.xm_string_pay_total_title)+ currency.getCurrencyName());
		
		
		totalPayTextView = findViewById(R.id.textView_rmb);
		
		TextView payCurrencyUnitTextView = findViewById(R.id.xm_id_pay_unit_name);
		payCurrencyUnitTextView.setText(currency.getUnitname());
		
		TextView numFollowTextView = findViewById(R.id.xm_tx_num_follow_text);
		
		EditText editText_num = findViewById(R.id.editText_num);
		
		// The starting quantity is the requested amount, or DEFAULT_NUMS when that is 0. The step
		// comes from getItemNumberStep.
		numberSelector = new PayNumberSelecter(editText_num, numFollowTextView, getDefaultItemNumber(params), getItemNumberStep(params), this);
		
		Button btn_pay = findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null params or callback means the static payCallBack was lost with the
				// process, so nothing can be reported and the screen just closes.
				if (chargeParams == null || null == chargeParams.getPayCallBack()) {
				    Log.d("XM", "params is null, this process has been killed, just finish self");
	                finish();
	                return;
                }
				int buyNumber = numberSelector.getNumber();
				// Total in yuan is unit price times quantity. For example, 0.10 × 15 = 1.5 is
				// rejected below, while 0.10 × 30 = 3.0 passes.
				float paymoney = (params.getUnitPriceMoney().multiply(new BigDecimal(buyNumber))).valueOfRMBYuan().floatValue();
				System.out.println("pay==="+paymoney);
				// only whole yuan amounts of at least 1 can be paid
				if (paymoney < 1 || (0 != (paymoney-(int)paymoney))) {
					Toast.makeText(BasePayActivity.this, 
		 					   getString(R.string.xm_pay_notice_money), Toast.LENGTH_SHORT).show();	
					return;
				}
				// The same product is recomputed as XMMoney for onPay rather than passing the
				// float.
				onPay(params, buyNumber, params.getUnitPriceMoney().multiply(new BigDecimal(buyNumber)));
			}

		});
        
        
        Button returnButton = findViewById(R.id.btn_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeParams == null || null == chargeParams.getPayCallBack()) {
                    Log.d("XM", "params is null, this process has been killed, just finish self");
                    finish();
                } else {
                	Log.d("XM", "params:" + params.getUnitPriceMoney().valueOfRMBFen());
                	Log.d("XM", "callback:" + params.getPayCallBack());
                	Log.d("XM", "callback static:" + payCallBack);
                    // Cancelling is reported to the game as a failure before the screen closes.
                    params.getPayCallBack().onFail("user cancel");
                    finish();
                }
            }
        });
		
		// Runs last, so subclass setup can rely on the views, the selector and both listeners
		// being in place.
		doOnCreate(savedInstanceState);
	}
	
	abstract void doOnCreate(Bundle savedInstanceState);
	
	abstract void onPay(XMChargeParams params, int number, XMMoney money);
	
    private PayNumberSelecter numberSelector;

	@Override
	public void onNumberChanged(int number) {
		// The displayed total is in the charge-from currency, not yuan. BigDecimal keeps the unit
		// price's scale, so 1.50 × 3 prints 4.50.
		BigDecimal total = chargeParams.getUnitPriceInChargeFromCurrency().multiply(new BigDecimal(number));
		Log.d("XM", "total " + total);
		totalPayTextView.setText(total.toString());
	}
	
	
	/**
	 * Fallback quantity used when the requested amount is 0.
	 */
	public static int DEFAULT_NUMS = 300;
	private int getDefaultItemNumber(XMChargeParams params) {
		int number = getDefaultAmount(params);
		if (0 == number) {
			return DEFAULT_NUMS;
		}
		return number;
	}
	private int getDefaultAmount(XMChargeParams params) {
		return params.getAmmount();
	}
	
	
	public String getUnitPriceText(XMChargeParams params) {
		XMCurrency currency = params.getChargeFromCurrency();
		// Inserts currency name, unit price in that currency and unit name into the price format
		// string.
		return getString(R.string.xm_string_pay_item_price_in_rmb, currency.getCurrencyName()+params.getUnitPriceInChargeFromCurrency()+currency.getUnitname());
	}
	
	
	/**
	 * Passed to the selector as its step. Returns 1 unless a subclass overrides it.
	 */
	protected  int getItemNumberStep(XMChargeParams params) {
		return 1;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);  
		System.out.println("onConfigurationChanged");

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
