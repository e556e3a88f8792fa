/*
 * Tests the update check that runs before each login against a local GameAgentServer, with a fresh
 * server and Activity for every test. The cases cover a newer APK that is downloaded and handed to
 * the installer, and an equal version or a declined offer that goes straight to the login dialog.
 * They also cover a failed download whose error dialog leads to login on either button.
 * acceptUpdate drives the shared path from login to the started download service.
 */
package com.torberio.game.proxy;

import static com.torberio.game.proxy.TestHost.click;
import static com.torberio.game.proxy.TestHost.shownDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.torberio.R;

import gameagent.GameAgentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
	private GameAgentServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new GameAgentServer().start();
		// The listener is set before any login so the login results have somewhere to go.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameProxy.getInstance().setUserListener(activity, new TestHost.Listener());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in, answers the update question with OK and runs the download service. */
	private Intent acceptUpdate() {
		GameProxy.getInstance().login(activity, null);
		AlertDialog question = shownDialog();
		assertEquals(activity.getString(R.string.xm_update_title), shadowOf(question).getTitle());
		click(question, AlertDialog.BUTTON_POSITIVE);
		// Taking the next started service also checks that accepting the update started the
		// download service.
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(XMDownloadService.class.getName(), service.getComponent().getClassName());
		// Robolectric hands ResultReceiver results over on the sending thread, so the service's
		// work runs here on the main thread, where Android would hand them over.
		new XMDownloadService().onHandleIntent(service);
		// Returned so callers can read the savePath extra that the download used.
		return service;
	}

	private static boolean loginDialogShown() {
		// The channel login dialog is told apart by its EditText view.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText;
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = new byte[20000];
		// A fixed seed keeps the 20000 bytes the same on every run.
		new Random(7).nextBytes(apk);
		server.offerUpdate("xm_demo", "shoumeng", 2, apk);

		Intent service = acceptUpdate();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(service.getStringExtra("savePath"));
		assertEquals(saved.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// The last progress sent by the service at the end of the file is 100, and the dialog
		// shows that value.
		assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
	}

	@Test
	public void noNewerVersionOrCancelGoesOnToTheChannelLogin() {
		// Offering versionCode 1 goes straight to the login dialog with no question shown.
		server.offerUpdate("xm_demo", "shoumeng", 1, new byte[1]);
		GameProxy.getInstance().login(activity, null);
		shownDialog();
		assertTrue(loginDialogShown());
		// The pending login is answered before the second login starts.
		TestHost.answerLogin(null);

		server.offerUpdate("xm_demo", "shoumeng", 2, new byte[1]);
		GameProxy.getInstance().login(activity, null);
		AlertDialog question = shownDialog();
		assertEquals(activity.getString(R.string.xm_update_title), shadowOf(question).getTitle());
		click(question, AlertDialog.BUTTON_NEGATIVE);
		shownDialog();
		assertTrue(loginDialogShown());
		// Declining starts no download service.
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
	}

	@Test
	public void failedDownloadShowsTheErrorDialogThenGoesOnToLoginOnConfirmOrCancel() {
		// No APK content is offered, so the download fails while the version check still reports
		// versionCode 2.
		server.offerUpdate("xm_demo", "shoumeng", 2, null);
		// Each round accepts the update again and ends the error dialog with the other button.
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			acceptUpdate();
			AlertDialog retry = shownDialog();
			assertEquals(activity.getString(R.string.xm_download_error_title), shadowOf(retry).getTitle());
			// Pressing back must leave the error dialog showing, so the player has to choose a
			// button.
			retry.onBackPressed();
			assertTrue(retry.isShowing());
			click(retry, button);
			shownDialog();
			assertTrue(loginDialogShown());
			// No installer was started after the failed download.
			assertNull(shadowOf(activity).getNextStartedActivity());
			// The login is answered so the next round starts with a fresh login.
			TestHost.answerLogin(null);
		}
	}
}
