/*
 * Logs a player in through a channel, or logs them in again, with the result going to the
 * callback.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public interface XMLoginer {

	public void login(Activity context, XMLoginCallBack loginCallBack, String channel);

	public void relogin(Activity context, XMLoginCallBack loginCallBack, String channel);
}
