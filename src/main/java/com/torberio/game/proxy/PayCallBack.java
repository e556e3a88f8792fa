/*
 * Receives a message when a charge fails; failure is the only case it declares.
 */
package com.torberio.game.proxy;

public interface PayCallBack {

	public void onFail(String message);
}
