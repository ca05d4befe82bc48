/*
 * Loads interstitials from a local feed server under Robolectric. The listener records each
 * offered ad's id, marks that ad shown and declines to display it, so successive loads offer the
 * next unshown ad until only a failure is left. load clears heard, starts one load and waits for
 * its first callback.
 */
package com.velvanor.android.interstitial.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velvanor.android.interstitial.BannerConfig;
import com.velvanor.android.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {

	private Activity activity;
	private final List<String> heard = new ArrayList<String>();
	private final InterstitialListener listener = new InterstitialListener() {
		@Override
		public boolean shouldShow(InterstitialLoader loader, InterstitialAd ad) {
			heard.add(ad.getId());
			loader.markShown(ad);
			// Returning false keeps the ad from displaying; markShown alone moves the loader on to
			// the next ad.
			return false;
		}

		@Override
		public void onDismissed(InterstitialLoader loader, InterstitialAd ad) {
		}

		@Override
		public void onFailed(InterstitialLoader loader, InterstitialAd ad) {
			heard.add("failed");
		}
	};

	@Before
	public void startServer() throws Exception {
		StandIns.interstitialFeedServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private String load(InterstitialLoader loader) throws Exception {
		heard.clear();
		loader.load();
		StandIns.idleUntil(() -> !heard.isEmpty());
		return heard.get(0);
	}

	@Test
	public void eachAdIsOfferedUntilShownThenNoneIsLeft() throws Exception {
		InterstitialLoader loader = InterstitialLoader.create(activity, null, null, listener);
		assertEquals("player", load(loader));
		assertEquals("radio", load(loader));
		// Once "player" and "radio" are both marked shown, none is left and the load fails.
		assertEquals("failed", load(loader));
	}

	@Test
	public void aSpotGetsItsOwnAdsAndAKeyedPublisherItsKey() throws Exception {
		BannerConfig back = new BannerConfig();
		back.spot = "back";
		// The "back" spot offers only "player", and then fails.
		InterstitialLoader loader = InterstitialLoader.create(activity, back, listener);
		assertEquals("player", load(loader));
		assertEquals("failed", load(loader));

		// The "pub-keyed" publisher fails without an api key and gets its own ad with the key
		// "secret".
		assertEquals("failed", load(InterstitialLoader.create(activity, "pub-keyed", null, listener)));
		assertEquals("keyed", load(InterstitialLoader.create(activity, "pub-keyed", "secret", listener)));
	}
}
