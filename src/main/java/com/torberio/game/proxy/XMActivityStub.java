/*
 * The lifecycle events a game forwards from its Activity. The proxy interface extends it, and
 * CommonGameProxy passes each event to an implementation of it.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's Activity lifecycle, forwarded to the proxy.
 */
public interface XMActivityStub {

	public void applicationInit(Activity context);

	public void onCreate(Activity context);

	public void onResume(Activity context);

	public void onPause(Activity context);

	public void onStop(Activity context);

	public void onRestart(Activity context);

	public void onDestroy(Activity context);

	/**
	 * The counterpart of applicationInit; the example game calls it right after onDestroy.
	 */
	public void applicationDestroy(Activity context);

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);
}
