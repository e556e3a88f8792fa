package com.torberio.game.proxy;

/**
 * The game's listener for login and logout results; customParams is what the game passed in.
 */
public interface XMUserListener {

	public void onLoginSuccess(XMUser user, Object customParams);

	public void onLoginFailed(String message, Object customParams);

	public void onLogout(Object customParams);
}
