package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torberio.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
	/** The pay screen of a channel integration: records each pay. */
	public static class ChannelPayActivity extends BasePayActivity {
		static final List<String> paid = new ArrayList<>();

		@Override
		void doOnCreate(Bundle savedInstanceState) {
		}

		@Override
		void onPay(XMChargeParams params, int number, XMMoney money) {
			paid.add(params.getItemName() + " x" + number + " = " + money.valueOfRMBYuan().stripTrailingZeros().toPlainString());
		}
	}

	private final List<String> failures = new ArrayList<>();
	private ChannelPayActivity screen;

	@Before
	public void openScreen() {
		ChannelPayActivity.paid.clear();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		XMCurrency rmb = new XMCurrency("RMB", "yuan", XMMoney.createFromRMBYuan(BigDecimal.ONE));
		XMChargeParams params = new XMChargeParams("cb", XMMoney.createFromRMBYuan(new BigDecimal("1.5")), 4,
				"gem", "a gem", "gem", "shoumeng", game.getPackageName(), failures::add, rmb);
		params.setAmmount(2);
		new PayXMCharger() {
			@Override
			public Class<?> getPayActivityClass() {
				return ChannelPayActivity.class;
			}

			@Override
			public void pay(Context context, XMPayParams payParams) {
			}
		}.charge(game, params);
		Intent intent = shadowOf(game).getNextStartedActivity();
		screen = Robolectric.buildActivity(ChannelPayActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void pay(String number) {
		((EditText) screen.findViewById(R.id.editText_num)).setText(number);
		screen.findViewById(R.id.btn_pay).performClick();
	}

	@Test
	public void screenShowsTheChargeAndPaysTheChosenNumber() {
		assertEquals(screen.getString(R.string.xm_string_pay_item_name, "gem"), text(R.id.textView_itemName));
		assertEquals(screen.getString(R.string.xm_string_pay_item_price_in_rmb, "RMB1.5yuan"), text(R.id.textView_unitPrice));
		assertEquals("2", text(R.id.editText_num));
		assertEquals("3.0", text(R.id.textView_rmb));

		((EditText) screen.findViewById(R.id.editText_num)).setText("4");
		assertEquals("6.0", text(R.id.textView_rmb));
		pay("4");
		assertEquals(List.of("gem x4 = 6"), ChannelPayActivity.paid);
	}

	@Test
	public void amountsBelowOneOrNotWholeYuanAreRefused() {
		pay("3");
		pay("");
		assertEquals(List.of(), ChannelPayActivity.paid);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(screen.getString(R.string.xm_pay_notice_money), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void returnTellsTheCallBackAndCloses() {
		screen.findViewById(R.id.btn_return).performClick();
		assertEquals(List.of("user cancel"), failures);
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
