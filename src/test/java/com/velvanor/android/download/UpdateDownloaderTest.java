/*
 * Runs UpdateDownloader's package check against a local update server under Robolectric. The check
 * shows a ProgressDialog while it queries and then an AlertDialog with the answer; answer waits
 * for that switch. The check runs as an entry on a RunnableQueue, and assertQueueFree proves the
 * entry has ended by enqueuing a runnable and checking that it ran at once, which happens only
 * when nothing earlier still holds the queue.
 */
package com.velvanor.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.velvanor.android.promo.RunnableQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import standin.StandIns;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {

	private UpdateServer server;
	private Activity activity;
	private RunnableQueue queue = new RunnableQueue();
	/**
	 * Set only by the runnable that assertQueueFree enqueues.
	 */
	private boolean ranNext;

	@Before
	public void startServer() throws Exception {
		server = StandIns.updateServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// As on a device, the app's external files lie under the external storage.
		File files = activity.getExternalFilesDir(null);
		// Three parents up from the app's external files directory is taken as the storage root.
		ShadowEnvironment.setExternalStorageDirectory(
				files.getParentFile().getParentFile().getParentFile().toPath());
	}

	private static AlertDialog answer() throws Exception {
		// Waits until the progress dialog has been replaced by the answer dialog.
		StandIns.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertQueueFree() {
		queue.enqueue(() -> ranNext = true);
		// The runnable runs synchronously only on an idle queue; a check that never ended would
		// leave it waiting and the flag false.
		assertTrue(ranNext);
	}

	@Test
	public void offersDetailOrDownloadsTheApkAndStartsItsInstall() throws Exception {
		// With no current package name given, the server's answer is an update offer.
		new UpdateDownloader(null).checkForPackage(activity, queue, null, null, true);
		AlertDialog offer = answer();

		// Neutral opens the package's detail page and leaves the offer showing.
		click(offer, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(server.getUrl() + "/page/com.ya1968ma.yasp.android",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(offer.isShowing());

		// Positive starts the download, shown as a ProgressDialog that closes once the apk is
		// saved.
		click(offer, AlertDialog.BUTTON_POSITIVE);
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		StandIns.idleUntil(() -> !progress.isShowing());

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(UpdateDownloader.MIME_APK, install.getType());
		// The install intent carries a content URI with read permission granted.
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				"com.ya1968ma.yasp.android-v2.apk");
		// The apk is saved in the app's external Downloads directory with the expected length.
		assertEquals(12310, apk.length());
		assertQueueFree();
	}

	@Test
	public void noUpdateEndsTheQueuedCheckOnce() throws Exception {
		// With this current package name the answer is a single-button no-update message.
		new UpdateDownloader(null).checkForPackage(activity, queue, "com.example.current", null, true);
		// onCheck ends the check, then OK reports it cancelled: the second end is ignored.
		click(answer(), AlertDialog.BUTTON_POSITIVE);
		assertQueueFree();
	}
}
