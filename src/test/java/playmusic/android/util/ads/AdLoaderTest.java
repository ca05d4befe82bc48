/*
 * Checks that AdLoader shows one dialog at a time: first a house interstitial from the local feed
 * server, then an update prompt that is held back until the interstitial is closed. The test polls
 * ShadowAlertDialog for the latest dialog and checks the shown flag stored in shared preferences.
 * Accepting the prompt must start an ACTION_VIEW for the update server's page and close the
 * prompt.
 */
package playmusic.android.util.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvanor.android.update.UpdateStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;
import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

	private UpdateServer updates;

	@Before
	public void startServers() throws Exception {
		updates = StandIns.updateServer();
		StandIns.interstitialFeedServer();
	}

	/**
	 * Gives null until any dialog has been shown, which the polling loops rely on.
	 */
	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void houseInterstitialThenUpdatePromptOneAtATime() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdLoader loader = new AdLoader();

		loader.loadInterstitialAds(activity);
		StandIns.idleUntil(() -> latest() != null);
		final AlertDialog interstitial = latest();
		assertEquals("Try our music player", shadowOf(interstitial).getTitle().toString());
		assertTrue(activity.getSharedPreferences("interstitial_shown", 0).getBoolean("player", false));

		// The update check answers while the interstitial shows: its prompt waits in the queue.
		loader.checkForUpdate(activity);
		// The test waits for isReady() to turn false; after that, the interstitial must still be
		// the latest dialog.
		StandIns.idleUntil(() -> !new UpdateStore(activity).isReady());
		assertSame(interstitial, latest());

		// Closing the interstitial with its negative button lets the held update prompt show.
		interstitial.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIns.idleUntil(() -> latest() != interstitial);
		AlertDialog update = latest();
		assertEquals("A new version is available.",
				((TextView) update.findViewById(android.R.id.message)).getText().toString());

		// The looper is idled so the activity started by the positive button is recorded before it
		// is read.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(updates.getUrl() + "/page/com.ya1968ma.yasp.android", page.getDataString());
		assertFalse(update.isShowing());
	}
}
