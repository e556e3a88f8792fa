package com.torberio.game.proxy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

/** Plays the host's and the player's part: runs the main looper and answers dialogs. */
final class TestHost {

	/** Runs the main looper until the condition holds, while the requests run on their threads. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a dialog other than a progress dialog and gives it. */
	static AlertDialog shownDialog() {
		until(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button and runs what the press posts. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the account into the channel's login dialog and logs in; null cancels. */
	static void answerLogin(String account) {
		AlertDialog dialog = shownDialog();
		if (account == null) {
			click(dialog, AlertDialog.BUTTON_NEGATIVE);
		} else {
			((EditText) shadowOf(dialog).getView()).setText(account);
			click(dialog, AlertDialog.BUTTON_POSITIVE);
		}
	}

	/** Records what the proxy tells the game. */
	static class Listener implements XMUserListener {
		final List<String> events = new ArrayList<>();
		XMUser user;

		@Override
		public void onLoginSuccess(XMUser user, Object customParams) {
			this.user = user;
			events.add("success " + customParams);
		}

		@Override
		public void onLoginFailed(String message, Object customParams) {
			events.add("failed " + message + " " + customParams);
		}

		@Override
		public void onLogout(Object customParams) {
			events.add("logout " + customParams);
		}
	}
}
