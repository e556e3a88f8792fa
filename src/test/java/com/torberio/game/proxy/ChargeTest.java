package com.torberio.game.proxy;

import static com.torberio.game.proxy.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.xianmei.R;

import gameagent.GameAgentServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mobi.shoumeng.sdk.game.GameSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	private GameAgentServer server;
	private Activity activity;
	private final List<String> failures = new ArrayList<>();
	private final PayCallBack callBack = failures::add;

	@Before
	public void setUp() throws Exception {
		server = new GameAgentServer().start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		XMUtils.setLoginedUser(new XMUser("xm-7", "shoumeng", "token", null, "xm_demo"));
	}

	@After
	public void tearDown() {
		server.stop();
		GameSDK.setPaidForTest(false);
	}

	private XMChargeParams sixYuanItem() {
		XMCurrency rmb = new XMCurrency("RMB", "yuan", XMMoney.createFromRMBYuan(BigDecimal.ONE));
		return new XMChargeParams("cb-1", XMMoney.createFromRMBYuan(new BigDecimal(6)), 3, "gold", "60 gold",
				"gold", "shoumeng", activity.getPackageName(), callBack, rmb);
	}

	/** Waits for the channel's answer and checks what the order and the channel payment were given. */
	private void assertPaidThroughOwnOrder(String callbackInfo, String callbackUrl, int answer) {
		until(() -> ShadowToast.shownToastCount() > 0);
		Map<String, String> order = server.orders().get(0);
		assertEquals(callbackInfo, order.get("callbackInfo"));
		assertEquals(callbackUrl, order.get("callbackUrl"));
		assertEquals("shoumeng", order.get("channel"));
		assertEquals("xm-7", order.get("userId"));
		assertEquals("xm_demo", order.get("productCode"));
		assertEquals(Collections.singletonList("startPay server=1015 order=" + order.get("xinMeiOrderId")
				+ " amount=6 ratio=10 coin=元宝"),
				ShadowLog.getLogsForTag("GameSDK").stream().map(log -> log.msg).toList());
		assertEquals(activity.getString(answer), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), failures);
	}

	@Test
	public void chargeCreatesAnOwnOrderThenStartsTheChannelPaymentUnpaid() {
		GameProxy.getInstance().charge(activity, sixYuanItem());
		assertPaidThroughOwnOrder("cb-1", null, R.string.sm_charge_failed);
	}

	@Test
	public void payGoesTheSameWayAndAPaidAnswerShowsSuccess() {
		GameSDK.setPaidForTest(true);
		GameProxy.getInstance().pay(activity,
				new XMPayParams(XMMoney.createFromRMBYuan(new BigDecimal(6)), "gold", 1, "cb-2",
						"http://game.example/paynotify", callBack, "shoumeng"));
		assertPaidThroughOwnOrder("cb-2", "http://game.example/paynotify", R.string.sm_charge_success);
	}

	@Test
	public void failedOrderCreationTellsThePayCallBack() {
		server.stop();
		GameProxy.getInstance().charge(activity, sixYuanItem());
		until(() -> !failures.isEmpty());
		assertEquals(Collections.singletonList("Create Order Failed"), failures);
		assertNull(ShadowLog.getLogsForTag("GameSDK").stream().findAny().orElse(null));
	}

	@Test
	public void moneyConvertsBetweenYuanAndFenAndDividesWithoutEnd() {
		XMMoney price = XMMoney.createFromRMBYuan(new BigDecimal("1.5"));
		assertEquals(0, new BigDecimal(150).compareTo(price.valueOfRMBFen()));
		assertEquals(0, new BigDecimal("1.5").compareTo(XMMoney.createFromRMBFen(new BigDecimal(150)).valueOfRMBYuan()));
		assertEquals(0, new BigDecimal(6).compareTo(price.multiply(new BigDecimal(4)).valueOfRMBYuan()));
		assertEquals(new BigDecimal("1.5"), price.divide(XMMoney.createFromRMBYuan(BigDecimal.ONE)));
		assertEquals(new BigDecimal("0.3333333333333333"),
				XMMoney.createFromRMBFen(BigDecimal.ONE).divide(XMMoney.createFromRMBFen(new BigDecimal(3))));
	}
}
