/*
 * Puts the APK update check in front of every login, and the subclass login only starts once the
 * updater reports that the game goes on. Relogin skips the check.
 */
package com.torberio.game.proxy;

import android.app.Activity;

/**
 * Runs the APK update check before each login; relogin goes straight to doRelogin.
 */
public abstract class AbstractUpdaterXMLoginer implements XMLoginer {

	@Override
	public void login(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
		// doLogin runs only from onNoUpdateAvailable; when an update is downloaded and the
		// installer is started, the updater shown here does not call back, so no login follows.
		new XMApkUpdater().updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {

			@Override
			public void onNoUpdateAvailable() {
				doLogin(context, loginCallBack, channel);
			}
		});
	}

	@Override
	public void relogin(Activity context, XMLoginCallBack loginCallBack, String channel) {
		doRelogin(context, loginCallBack, channel);
	}

	abstract void doLogin(Activity context, XMLoginCallBack loginCallBack, String channel);

	abstract void doRelogin(Activity context, XMLoginCallBack loginCallBack, String channel);
}
