/*
 * Checks that an AdLoader configured with a keyed banner config and an update config runs the
 * interstitial and the update check one after the other on a single queue. The update dialog only
 * appears after the interstitial is dismissed, and its positive button opens the package page.
 */
package com.velvanor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.velvanor.android.interstitial.BannerConfig;
import com.velvanor.android.update.UpdateConfig;
import com.velvanor.android.update.UpdateStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void configuredInterstitialAndUpdateShareOneQueue() throws Exception {
		StandIns.updateServer();
		StandIns.interstitialFeedServer();
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerConfig keyed = new BannerConfig();
		keyed.publisherId = "pub-keyed";
		keyed.apiKey = "secret";
		AdLoader loader = new AdLoader();
		loader.setConfig(new AdConfig().setBannerConfig(keyed).setNativeConfig(new UpdateConfig()));

		loader.show(activity);
		// show works asynchronously, so the test waits until the feed's dialog appears.
		StandIns.idleUntil(() -> latest() != null);
		final AlertDialog interstitial = latest();
		assertEquals("A keyed publisher's ad", shadowOf(interstitial).getTitle().toString());

		loader.load(activity);
		StandIns.idleUntil(() -> !new UpdateStore(activity).isReady());
		// Although the update check has run, the latest dialog is still the interstitial, so the
		// update answer waits its turn.
		assertSame(interstitial, latest());

		// Dismissing the interstitial frees the queue, so the update dialog can appear next.
		interstitial.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIns.idleUntil(() -> latest() != interstitial);
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(StandIns.updateServer().getUrl() + "/page/com.ya1968ma.yasp.android",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
