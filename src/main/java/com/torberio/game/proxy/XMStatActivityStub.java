/*
 * Relays activity and application lifecycle events to the XMStatSDK singleton, one call per event,
 * passing the same activity on. onResume and onPause also write an info log.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.torberio.game.proxy.stat.XMStatSDK;

public class XMStatActivityStub implements XMActivityStub {

	@Override
	public void onCreate(Activity context) {
		XMStatSDK.getInstance().onCreate(context);
	}

	@Override
	public void onStop(Activity context) {
		XMStatSDK.getInstance().onStop(context);
	}

	@Override
	public void onResume(Activity context) {
		Log.i("XMSDK", "XMStatActivityStub onResume");
		XMStatSDK.getInstance().onResume(context);
	}

	@Override
	public void onPause(Activity context) {
		Log.i("XMSDK", "XMStatActivityStub onPause");
		XMStatSDK.getInstance().onPause(context);
	}

	@Override
	public void onRestart(Activity context) {
		XMStatSDK.getInstance().onRestart(context);

	}

	@Override
	public void onDestroy(Activity context) {
		XMStatSDK.getInstance().onDestroy(context);

	}

	/**
	 * Application start and end are forwarded the same way, with the activity as context.
	 */
	@Override
	public void applicationInit(Activity context) {
		XMStatSDK.getInstance().applicationInit(context);
	}

	@Override
	public void applicationDestroy(Activity activity) {
		XMStatSDK.getInstance().applicationDestroy(activity);
	}

	/**
	 * Activity results and new intents are not passed to the stats SDK; both methods do nothing.
	 */
	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
