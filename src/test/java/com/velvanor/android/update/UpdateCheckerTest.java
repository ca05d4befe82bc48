/*
 * Tests UpdateChecker against the update server from StandIns, started with a fresh activity
 * before each test. Checkers made by createForPackageDefault show a ProgressDialog while checking
 * and then a result dialog. Those made with a listener report through UpdateListener and, in these
 * tests, show no dialog. The last test covers ReleaseInfo.parse.
 */
package com.velvanor.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private UpdateServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = StandIns.updateServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * Requires the latest dialog to be a showing ProgressDialog, waits until some other dialog is
	 * the latest, checks that the progress dialog has closed and returns the new one.
	 */
	private static Dialog answerAfterChecking() throws Exception {
		final Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking instanceof ProgressDialog && checking.isShowing());
		StandIns.idleUntil(() -> ShadowDialog.getLatestDialog() != checking);
		assertFalse(checking.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void dialogCheckerShowsCheckingThenNoUpdateOrError() throws Exception {
		// The release of com.example.current has the installed version code, 1.
		UpdateChecker.createForPackageDefault(activity, "com.example.current", null).performCheck();
		assertEquals("No new update found.", message(answerAfterChecking()));

		// A package the server has no release for makes the check fail.
		UpdateChecker.createForPackageDefault(activity, "com.example.unknown", null).performCheck();
		assertEquals("Failed to check for update.", message(answerAfterChecking()));
	}

	@Test
	public void newerVersionCodeIsOfferedOnceADayAndAnErrorEndsQuietly() throws Exception {
		final List<Object> heard = new ArrayList<Object>();
		// Records "checked" from onCheck and the ReleaseInfo from shouldShow; returning false from
		// shouldShow keeps the update dialog from appearing.
		UpdateListener listener = new NoOpUpdateListener() {
			@Override
			public void onCheck(UpdateChecker checker) {
				heard.add("checked");
			}

			@Override
			public boolean shouldShow(UpdateChecker checker, ReleaseInfo update) {
				heard.add(update);
				return false;
			}
		};
		UpdateChecker checker = UpdateChecker.createWithListener(activity, listener);
		assertTrue(checker.runIfReady());
		StandIns.idleUntil(() -> !heard.isEmpty());
		ReleaseInfo release = (ReleaseInfo) heard.get(0);
		// Version code 2 is above the installed 1, so it is offered; its direct URL sits under the
		// server's /apk path.
		assertEquals(2, release.getVersionCode());
		assertEquals(Uri.parse(server.getUrl() + "/apk/yasp-2.apk"), release.getDirectUrl());
		assertEquals(null, ShadowDialog.getLatestDialog());
		// A second checker made right away returns false, so the once-a-day limit holds across
		// checker instances.
		assertFalse(UpdateChecker.createWithListener(activity, listener).runIfReady());

		heard.clear();
		UpdateChecker.createForPackageWithListener(activity, "com.example.unknown", null, listener).performCheck();
		StandIns.idleUntil(() -> !heard.isEmpty());
		// For the unknown package only onCheck is heard and no dialog shows.
		assertEquals("checked", heard.get(0));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void releaseInfoNeedsAVersionCode() {
		// parse gives null with no versionCode or for text that is not JSON; a versionCode with
		// only detailUrl parses and leaves the direct URL null.
		assertEquals(null, ReleaseInfo.parse("{\"directUrl\":\"http://h/a.apk\"}"));
		assertEquals(null, ReleaseInfo.parse("<html>"));
		ReleaseInfo pageOnly = ReleaseInfo.parse("{\"versionCode\":3,\"detailUrl\":\"http://h/p\"}");
		assertEquals(null, pageOnly.getDirectUrl());
		assertEquals(Uri.parse("http://h/p"), pageOnly.getDetailUrl());
	}
}
