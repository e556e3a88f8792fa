/*
 * Stand-in for the shoumeng channel SDK, a sign-in and billing service that is not rebuilt here.
 * Login shows a plain dialog with an account field; payment answers unpaid unless a test has
 * called setPaidForTest(true).
 */
package mobi.shoumeng.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.UUID;

import mobi.shoumeng.sdk.game.object.UserInfo;

public class GameSDK {
	private static final GameSDK instance = new GameSDK();
	private static boolean landscape;
	private static boolean paid;
	private Activity activity;

	public static GameSDK getInstance() {
		return instance;
	}

	public static void setIsLandscape(boolean isLandscape) {
		landscape = isLandscape;
	}

	public static boolean isLandscape() {
		return landscape;
	}

	/** Only a test calls this. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static void initSDK(Activity activity, String packetId, final GameSDKLoginListener listener) {
		instance.activity = activity;
		final EditText account = new EditText(activity);
		account.setHint("account");
		new AlertDialog.Builder(activity)
				.setTitle("Login (packet " + packetId + ")")
				.setView(account)
				.setCancelable(false)
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = account.getText().toString().trim();
						if (name.length() == 0) {
							listener.onLoginCancelled();
						} else {
							listener.onLoginSucess(new UserInfo(name, UUID.randomUUID().toString()));
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onLoginCancelled();
					}
				})
				.show();
	}

	public static void startPay(Activity activity, int serverId, String orderId, int amount, int ratio,
			String coinName, GameSDKPaymentListener listener) {
		instance.activity = activity;
		Log.i("GameSDK", "startPay server=" + serverId + " order=" + orderId + " amount=" + amount
				+ " ratio=" + ratio + " coin=" + coinName);
		if (paid) {
			listener.onPayFinished();
		} else {
			listener.onPayCancelled();
		}
	}

	public void makeToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
