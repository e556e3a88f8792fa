package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.stream.Collectors;

import mobi.shoumeng.sdk.game.GameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameProxyLifecycleTest {

	@Test
	public void lifecycleReachesStatisticsAndOnCreateSetsLandscapeFromConfig() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameSDK.setIsLandscape(false);
		ShadowLog.clear();
		XinMeiGameProxy proxy = GameProxy.getInstance();
		proxy.applicationInit(activity);
		proxy.onCreate(activity);
		proxy.onResume(activity);
		proxy.onPause(activity);
		proxy.onStop(activity);
		proxy.onRestart(activity);
		proxy.onDestroy(activity);
		proxy.applicationDestroy(activity);

		String name = " " + Activity.class.getName();
		assertEquals(Arrays.asList("applicationInit" + name, "onCreate" + name, "onResume" + name,
				"onPause" + name, "onStop" + name, "onRestart" + name, "onDestroy" + name,
				"applicationDestroy" + name),
				ShadowLog.getLogsForTag("XMStat").stream().map(log -> log.msg).collect(Collectors.toList()));
		// assets/xm_config.properties says isLandscape=true
		assertTrue(GameSDK.isLandscape());
	}
}
