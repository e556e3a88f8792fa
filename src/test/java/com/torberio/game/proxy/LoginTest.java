package com.torberio.game.proxy;

import static com.torberio.game.proxy.TestHost.answerLogin;
import static com.torberio.game.proxy.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import gameagent.GameAgentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private GameAgentServer server;
	private Activity activity;
	private TestHost.Listener listener;

	@Before
	public void setUp() throws Exception {
		server = new GameAgentServer().start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		listener = new TestHost.Listener();
		GameProxy.getInstance().setUserListener(activity, listener);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private XMUser login(String account) {
		int before = listener.events.size();
		GameProxy.getInstance().login(activity, "params");
		answerLogin(account);
		until(() -> listener.events.size() > before);
		return listener.user;
	}

	@Test
	public void loginGivesTheServersUserForEachChannelAccountAndLogoutClearsIt() {
		XMUser alice = login("alice");
		assertEquals(Collections.singletonList("success params"), listener.events);
		assertSame(alice, XMUtils.getLoginedUser());
		assertNotEquals("alice", alice.getUserID());
		assertEquals(alice.getUserID(), login("alice").getUserID());
		assertNotEquals(alice.getUserID(), login("bob").getUserID());

		GameProxy.getInstance().logout(activity, "bye");
		assertEquals("logout bye", listener.events.get(3));
		assertNull(XMUtils.getLoginedUser());
	}

	@Test
	public void cancelAndServerFailureGiveLoginFailed() {
		login(null);
		server.stop();
		login("alice");
		assertEquals(Arrays.asList("failed user cancle... params",
				"failed can not get xm user id from server params"), listener.events);
	}

	@Test
	public void loginerGivesTheChannelPrefixedAccountReloginsAndReportsCancel() {
		List<String> results = new ArrayList<>();
		XMLoginer loginer = new XMLoginerImpl();
		XMLoginCallBack callBack = new XMLoginCallBack() {
			@Override
			public void onSuccess(XMUser user) {
				results.add(user.getUserID());
			}

			@Override
			public void onFail(String message) {
				results.add(message);
			}
		};
		loginer.login(activity, callBack, "shoumeng");
		answerLogin("alice");
		loginer.relogin(activity, callBack, "other");
		answerLogin("bob");
		loginer.login(activity, callBack, "shoumeng");
		answerLogin(null);
		until(() -> results.size() == 3);
		assertEquals(Arrays.asList("shoumeng_alice", "other_bob", "user cancle..."), results);
	}
}
