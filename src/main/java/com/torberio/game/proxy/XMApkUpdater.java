/*
 * Posts the product code, the channel and the installed versionCode to the game agent server
 * through a BaseJSONClient. When the answer has a larger versionCode, a dialog offers the update.
 * Accepting downloads the APK into the app's external files directory and starts the package
 * installer on it. Declining, an answer with no newer version, a failed check and a failed
 * download all call onNoUpdateAvailable instead.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.torberio.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the game agent server for a newer APK of this product and channel. A newer one is offered
 * to the player, downloaded and handed to the package installer; otherwise the callback goes on.
 */
public class XMApkUpdater {
	private static final String URL = "http://gameproxy.sdkvendor.example/game_agent/checkUpdate";

	/**
	 * When set, these replace the resource strings for the check's progress dialog and failure
	 * toast; set them before updateApkIfNeeded, since the loading message is read as the check
	 * starts.
	 */
	private String loadingMessage;
	private String failedMessage;

	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}

	public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}

	public void updateApkIfNeeded(final Activity context, final XMApkUpdateCallback callback) {
		// When the package info cannot be read this is 0, so any positive versionCode from the
		// server counts as newer.
		final int installedVersion = getInstalledVersionCode(context);
		new UpdateChecker(context).fetchDataAndDo(installedVersion, new DoAfter<JSONObject>() {

			@Override
			public void afterSuccess(JSONObject json) {
				// A missing versionCode reads as 0; for example, server 2 against installed 1 asks
				// the player, and server 1 against installed 1 goes straight on.
				if (json.optInt("versionCode") > installedVersion) {
					askForUpdate(context, json.optString("url"), callback);
				} else {
					callback.onNoUpdateAvailable();
				}
			}

			@Override
			public void afterFailed(String message, Exception e) {
				// A failed check already showed a toast in BaseJSONClient and then lets the login
				// go on.
				callback.onNoUpdateAvailable();
			}
		});
	}

	private void askForUpdate(final Activity context, final String url, final XMApkUpdateCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.xm_update_title);
		// Not cancelable, so the player has to pick one of the two buttons and the callback is not
		// left waiting.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.xm_update_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				download(context, url, callback);
			}
		});
		builder.setNegativeButton(R.string.xm_update_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onNoUpdateAvailable();
			}
		});
		builder.show();
	}

	private void download(final Activity context, String url, final XMApkUpdateCallback callback) {
		// A fixed file name, so each download goes to the same path.
		String savePath = new File(context.getExternalFilesDir(null), "xm_update.apk").getPath();
		new XMDownloader().download(context, url, savePath, new DoAfter<String>() {

			@Override
			public void afterSuccess(String path) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start from a context that may not be an Activity
				// task.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
			}

			@Override
			public void afterFailed(String message, Exception e) {
				callback.onNoUpdateAvailable();
			}
		});
	}

	/**
	 * Returns 0 when the package manager has no entry for this package name.
	 */
	private static int getInstalledVersionCode(Activity context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("XM", "no package info", e);
			return 0;
		}
	}

	public interface XMApkUpdateCallback {
		public void onNoUpdateAvailable();
	}

	/**
	 * An inner class rather than a static one, so it reads the outer loadingMessage and
	 * failedMessage when the client asks for them.
	 */
	private class UpdateChecker extends BaseJSONClient<Integer, JSONObject> {
		private Activity context;

		UpdateChecker(Activity context) {
			super(context);
			this.context = context;
		}

		@Override
		Map<String, String> collectParameters(Integer versionCode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("productCode", XMUtils.getProductCode(context));
			params.put("channel", XMUtils.getChannel(context));
			params.put("versionCode", versionCode.toString());
			return params;
		}

		@Override
		String getUrl() {
			return URL;
		}

		@Override
		String getLoadingMessage() {
			// Falls back to the resource string only when no message was set.
			return loadingMessage != null ? loadingMessage : context.getString(R.string.xm_check_update_loading);
		}

		@Override
		String getFailedMessage() {
			return failedMessage != null ? failedMessage : context.getString(R.string.xm_check_update_failed);
		}

		@Override
		JSONObject getResult(JSONObject json) {
			// The parsed object is passed through unchanged, so any JSON object counts as success
			// and the version compare happens in afterSuccess.
			return json;
		}
	}
}
