/*
 * Runs a game Activity under Robolectric against a local GameAgentServer and walks one session
 * through the proxy. The player types an account into the login dialog, the game charges one item
 * and prints the order and the payment toast, then it logs out and tears everything down. Each
 * Activity lifecycle callback is forwarded to the shared proxy instance. The test thread drives
 * the main looper itself through runUntil and waits on listener results and toasts.
 */
package com.torberio.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.XMChargeParams;
import com.torberio.game.proxy.XMCurrency;
import com.torberio.game.proxy.XMMoney;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserListener;
import com.torberio.game.proxy.XinMeiGameProxy;

import gameagent.GameAgentServer;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Example: a game that logs in, charges one item and logs out through the proxy, run under
 * Robolectric against the stand-ins in stubs/. Run it with
 * {@code mvn -q test -Dtest=ExampleGame -Daccount=alice}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	/** The game's Activity: it hands its lifecycle to the proxy. */
	public static class GameActivity extends Activity {
		/**
		 * The same singleton that the test method fetches, so lifecycle calls and user calls reach
		 * one proxy.
		 */
		private final XinMeiGameProxy proxy = GameProxy.getInstance();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// applicationInit goes before onCreate, and onDestroy below is followed by
			// applicationDestroy, so the application-wide calls bracket the Activity ones.
			proxy.applicationInit(this);
			proxy.onCreate(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			proxy.onResume(this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			proxy.onPause(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
			proxy.onStop(this);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			proxy.onRestart(this);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			proxy.onDestroy(this);
			proxy.applicationDestroy(this);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			proxy.onActivityResult(this, requestCode, resultCode, data);
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			proxy.onNewIntent(intent);
		}
	}

	/**
	 * Set by either login callback and polled by runUntil, so the test waits on a success or a
	 * failure alike.
	 */
	private boolean answered;

	/** The host's part: runs the main thread until the condition holds. */
	private static void runUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds with a 10 ms sleep each, so about ten seconds plus idle time; it
		// returns silently even when the condition never holds, and the caller goes on.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void run() throws Exception {
		// Run as-is, the account defaults to "alice".
		String account = System.getProperty("account", "alice");
		GameAgentServer server = new GameAgentServer().start();
		// setup() drives create, start and resume, so proxy.onCreate and proxy.onResume have
		// already run.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		XinMeiGameProxy proxy = GameProxy.getInstance();

		// The listener has to be in place before login, because login results only reach the game
		// through it.
		proxy.setUserListener(game, new XMUserListener() {
			@Override
			public void onLoginSuccess(XMUser user, Object customParams) {
				System.out.println("login: XM user id " + user.getUserID());
				answered = true;
			}

			@Override
			public void onLoginFailed(String message, Object customParams) {
				System.out.println("login failed: " + message);
				answered = true;
			}

			@Override
			public void onLogout(Object customParams) {
				System.out.println("logout: done");
			}
		});
		// The null customParams is what each listener callback receives back.
		proxy.login(game, null);
		// The player's part: type the account into the channel's login dialog.
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
		// The dialog whose view is an EditText is the channel login dialog, which tells it apart
		// from any other dialog shown before it.
		AlertDialog loginDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(loginDialog).getView()).setText(account);
		loginDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits for onLoginSuccess or onLoginFailed; the charge below runs either way.
		runUntil(() -> answered);

		// One yuan per unit, so createFromRMBYuan stores 1 × 100 = 100 fen.
		XMCurrency rmb = new XMCurrency("RMB", "yuan", XMMoney.createFromRMBYuan(BigDecimal.ONE));
		// The price of 6 yuan becomes 600 fen, for a count of 1.
		proxy.charge(game, new XMChargeParams("gold-60", XMMoney.createFromRMBYuan(new BigDecimal(6)), 1, "60 gold",
				"60 gold for 6 yuan", "gold", "shoumeng", game.getPackageName(), new PayCallBack() {
					@Override
					public void onFail(String message) {
						System.out.println("charge failed: " + message);
					}
				}, rmb));
		// The first toast marks the end of the payment flow, and its text is printed below.
		runUntil(() -> ShadowToast.shownToastCount() > 0);
		// The list is empty when no order reached the server, so it is checked before get(0).
		if (!server.orders().isEmpty()) {
			System.out.println("charge: order " + server.orders().get(0).get("xinMeiOrderId"));
		}
		System.out.println("payment: " + ShadowToast.getTextOfLatestToast());

		proxy.logout(game, null);
		// Pausing, stopping and destroying the Activity drives proxy.onPause, onStop, onDestroy
		// and applicationDestroy in that order.
		controller.pause().stop().destroy();
		server.stop();
	}
}
