package com.torberio.game.proxy;

public interface XMCallBack {

	/**
	 * Called once the float button windows have been added.
	 */
	public void onSetFloatButton();
}
