/*
 * Checks the mediation ad types under Robolectric: the AdMob, MoPub and Flurry ads, FallbackAd (a
 * primary tried before a secondary), and NullAd and NullProvider for missing configuration. Every
 * load result and close is logged in events as a string that names the reporting ad's class, so
 * each test asserts the exact sequence and number of callbacks. Loads finish through main-looper
 * tasks, so the tests idle the looper between load and show. AdFill.NO_FILL holds a
 * comma-separated list of ad ids that must fail to fill, and clearNoFill resets it after each
 * test.
 */
package com.velvanor.android.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.velvanor.android.ads.mopub.MoPubProvider;
import com.velvanor.android.flurry.ads.FlurryAdManager;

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
public class MediationTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<String>();

	@After
	public void clearNoFill() {
		System.clearProperty(AdFill.NO_FILL);
	}

	private AdLoadListener loadListener() {
		return new AdLoadListener() {
			@Override
			public void onLoaded(Ad ad) {
				// The simple class name shows whether a report came from the FallbackAd wrapper or
				// from a child ad.
				events.add("loaded " + ad.getClass().getSimpleName());
			}

			@Override
			public void onFailed(Ad ad) {
				events.add("failed " + ad.getClass().getSimpleName());
			}
		};
	}

	private AdShowListener showListener() {
		return new AdShowListener() {
			@Override
			public void onClosed(Ad ad) {
				events.add("closed");
			}

			@Override
			public void onLeftApplication(Ad ad) {
			}
		};
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The order matters: show only succeeds once isReady is true after the idle, and dismissing
	 * the shown dialog is what triggers the close callback.
	 */
	private void loadShowAndClose(Ad ad) {
		assertTrue(ad.load(activity, loadListener()));
		idle();
		assertTrue(ad.isReady());
		assertTrue(ad.show(activity, showListener()));
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		shown.dismiss();
		idle();
	}

	@Test
	public void fallbackMovesToMoPubWhenAdMobDoesNotFillAndShowsIt() {
		// With "admob-exit" not filling, the fallback's AdMob primary fails and the MoPub
		// secondary is used instead.
		System.setProperty(AdFill.NO_FILL, "admob-exit");
		Ad ad = new FallbackAdProvider(new AdMobProvider("admob-exit"), new MoPubProvider("mopub-exit")).create();

		loadShowAndClose(ad);

		// One load report comes from the wrapper and the child's failure never reaches the
		// listener.
		assertEquals(List.of("loaded FallbackAd", "closed"), events);
	}

	@Test
	public void flurryAdLoadsAndShowsOnceFlurryHasAKey() {
		// The Flurry ad needs an api key on the FlurryAdManager singleton before it can load.
		FlurryAdManager.getInstance().setApiKey("flurry-key");

		loadShowAndClose(new FlurryAdProvider("app.interstitial").create());

		assertEquals(List.of("loaded FlurryAd", "closed"), events);
	}

	@Test
	public void fallbackReportsFailureOnlyWhenBothFailAndPrefersPrimary() {
		// Both ids are listed, so both children fail; FallbackAd then reports a single failure and
		// its show returns false.
		System.setProperty(AdFill.NO_FILL, "a,b");
		Ad both = new FallbackAd(new AdMobInterstitial("a"), new AdMobInterstitial("b"));
		both.load(activity, loadListener());
		idle();
		assertEquals(List.of("failed FallbackAd"), events);
		assertFalse(both.show(activity, showListener()));

		events.clear();
		System.clearProperty(AdFill.NO_FILL);
		Ad primary = new AdMobInterstitial("p");
		FallbackAd fallback = new FallbackAd(primary, new MoPubProvider("s").create());
		fallback.load(activity, loadListener());
		idle();
		assertEquals(List.of("loaded FallbackAd"), events);
		assertTrue(fallback.show(activity, showListener()));
		// The primary is no longer ready because it was shown, and the secondary stays loaded, so
		// with both ready the fallback shows the primary.
		assertFalse("the primary was shown", primary.isReady());
		assertTrue(fallback.secondary.isReady());
	}

	@Test
	public void aChildThatCannotLoadCountsAsFailed() {
		// NullProvider creates null for the primary, which the fallback treats as a failed child
		// before loading from the secondary.
		Ad ad = new FallbackAdProvider(new NullProvider(), new AdMobProvider("fills")).create();
		ad.load(activity, loadListener());
		idle();
		assertEquals(List.of("loaded FallbackAd"), events);

		events.clear();
		// Here the secondary is a NullAd, whose load returns false, and the primary's id is then
		// marked as not filling, so both children fail and one failure is reported.
		Ad none = new FallbackAd(new AdMobInterstitial("fills"), new NullAd());
		System.setProperty(AdFill.NO_FILL, "fills");
		none.load(activity, loadListener());
		idle();
		assertEquals(List.of("failed FallbackAd"), events);
	}

	@Test
	public void theShownAdReportsItsCloseWhileTheNextOneLoads() {
		Ad admob = new AdMobInterstitial("a");
		admob.load(activity, loadListener());
		admob.load(activity, loadListener());
		// Only the first queued task runs, so show uses the first request's ad; the idle after the
		// dismiss still delivers the second load, which is why "loaded" appears twice before
		// "closed".
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue("the first request filled", admob.show(activity, showListener()));
		ShadowDialog.getLatestDialog().dismiss();
		idle();

		Ad mopub = new MoPubProvider("m").create();
		mopub.load(activity, loadListener());
		idle();
		// This second load is issued without idling while an ad is already ready, and show still
		// succeeds; it is also reported as loaded before the close.
		mopub.load(activity, loadListener());
		assertTrue(mopub.show(activity, showListener()));
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals(List.of("loaded AdMobInterstitial", "loaded AdMobInterstitial", "closed",
				"loaded MoPubInterstitialAd", "loaded MoPubInterstitialAd", "closed"), events);

		Ad shown = new MoPubProvider("m").create();
		loadShowAndClose(shown);
		// A show uses the ad up: isReady becomes false and a second show returns false until
		// another load.
		assertFalse("a shown ad is used up", shown.isReady());
		assertFalse(shown.show(activity, showListener()));
	}

	@Test
	public void providersAnswerNoneForAnEmptyIdAndNullAdNeverLoads() {
		// An empty or null id makes a provider return null instead of an ad.
		assertNull(new AdMobProvider("").create());
		assertNull(new MoPubProvider(null).create());
		assertNull(new FlurryAdProvider("").create());
		assertNull(new NullProvider().create());
		NullAd nullAd = new NullAd();
		assertFalse(nullAd.load(activity, loadListener()));
		assertFalse(nullAd.show(activity, showListener()));
		// NullAd's refused load and show report nothing to either listener.
		assertTrue(events.isEmpty());
	}
}
