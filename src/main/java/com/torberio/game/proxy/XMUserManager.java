/*
 * Registers the game's listener and logs a player in or out for a given Activity and channel
 * string.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public interface XMUserManager {

	public void setUserListener(Activity context, XMUserListener listener);

	public void login(Activity context, String channel, Object customParams);

	public void logout(Activity context, String channel, Object customParams);
}
