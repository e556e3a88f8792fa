/*
 * Receives the outcome of a channel login: the logged-in user or a failure message.
 */
package com.torberio.game.proxy;

public interface XMLoginCallBack {

	public void onSuccess(XMUser user);

	public void onFail(String message);
}
