/*
 * Logs each lifecycle event under the "XMStat" tag, with the event name followed by the Activity's
 * class name. One shared instance is created on the first getInstance call. Each public method
 * passes its event name to record.
 */
package com.torberio.game.proxy.stat;

import android.app.Activity;
import android.util.Log;

/**
 * The proxy's own statistics: records each lifecycle event with its activity in the log.
 */
public class XMStatSDK {
	private static XMStatSDK instance;

	private XMStatSDK() {}

	public static XMStatSDK getInstance() {
		// The null check is repeated inside the lock so that two threads passing the outer check
		// still create only one instance.
		if (null == instance) {
			synchronized (XMStatSDK.class) {
				if (null == instance) {
					instance = new XMStatSDK();
				}
			}
		}
		return instance;
	}

	private void record(String event, Activity activity) {
		// For an Activity of class a.b.Game, onResume logs "onResume a.b.Game".
		Log.i("XMStat", event + " " + activity.getClass().getName());
	}

	public void applicationInit(Activity activity) {
		record("applicationInit", activity);
	}

	public void onCreate(Activity activity) {
		record("onCreate", activity);
	}

	public void onResume(Activity activity) {
		record("onResume", activity);
	}

	public void onPause(Activity activity) {
		record("onPause", activity);
	}

	public void onStop(Activity activity) {
		record("onStop", activity);
	}

	public void onRestart(Activity activity) {
		record("onRestart", activity);
	}

	public void onDestroy(Activity activity) {
		record("onDestroy", activity);
	}

	public void applicationDestroy(Activity activity) {
		record("applicationDestroy", activity);
	}
}
