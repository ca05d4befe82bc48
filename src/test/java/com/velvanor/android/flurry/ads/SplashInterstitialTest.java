/*
 * Tests SplashInterstitial, which fetches a Flurry ad for the splash space resolved from the
 * activity and reports through an AdCallback. prepare starts the fetch and returns whether it
 * could begin, and show returns true only after the fetched ad has arrived on the main looper.
 * Each callback is logged in heard so the exact order can be asserted, and NO_FILL is cleared
 * after each test.
 */
package com.velvanor.android.flurry.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.velvanor.android.ads.flurry.FlurryTracker;
import com.velvanor.android.splash.AdCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AdFill;

@RunWith(RobolectricTestRunner.class)
public class SplashInterstitialTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> heard = new ArrayList<String>();
	private final AdCallback callback = new AdCallback() {
		@Override
		public void onReady() {
			heard.add("ready");
		}

		@Override
		public void onFailed() {
			heard.add("failed");
		}

		@Override
		public void onClosed() {
			heard.add("closed");
		}
	};

	@After
	public void clearNoFill() {
		System.clearProperty(AdFill.NO_FILL);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fetchedAdShowsWhenAskedAndReportsItsClose() {
		FlurryAdManager.getInstance().setApiKey("flurry-key");
		SplashInterstitial splash = new SplashInterstitial(AdSpaces.resolveSplashSpace(activity));

		assertTrue(splash.prepare(callback, activity));
		// The looper hasn't run yet, so the ad hasn't arrived and show refuses.
		assertFalse("nothing to show before the ad came", splash.show());
		idle();
		assertTrue(splash.show());
		Dialog ad = ShadowDialog.getLatestDialog();
		ad.dismiss();
		idle();
		assertEquals(List.of("ready", "closed"), heard);
	}

	@Test
	public void flurryNeedsAKeyAndAnAdThatFills() {
		FlurryTracker.getInstance().setApiKey(null);
		SplashInterstitial splash = new SplashInterstitial(AdSpaces.resolveSplashSpace(activity));
		// With no api key prepare returns false, and no callback is heard.
		assertFalse(splash.prepare(callback, activity));

		FlurryAdManager.getInstance().setApiKey("flurry-key");
		// Listing the splash space in NO_FILL makes the fetch fail; prepare still returns true,
		// and the failure arrives later through onFailed.
		System.setProperty(AdFill.NO_FILL, AdSpaces.resolveSplashSpace(activity));
		assertTrue(splash.prepare(callback, activity));
		idle();
		assertEquals(List.of("failed"), heard);
		// The splash space is the package name followed by ".splash".
		assertEquals(activity.getPackageName() + ".splash", AdSpaces.resolveSplashSpace(activity));
	}
}
