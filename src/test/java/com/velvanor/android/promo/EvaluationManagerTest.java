/*
 * Tests EvaluationManager, which prepares and then shows either a rating prompt or an interstitial
 * according to the host's AdType, and TimedAd, the holder a prepared ad waits in. The anonymous
 * TypedHost records onRate and onDismiss into heard, so each test reads the order of host
 * callbacks from that list. setUp starts the interstitial feed server and resets the Middleflip
 * placement to an empty AdSetting before each test.
 */
package com.velvanor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.velvanor.android.ads.mediation.NullProvider;
import com.velvanor.android.adsetting.AdSetting;
import com.velvanor.android.adsetting.store.AdSettings;
import com.velvanor.android.adsetting.store.FlipType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class EvaluationManagerTest {

	private Activity activity;
	private AdType type;
	private final List<String> heard = new ArrayList<String>();
	/**
	 * getAdType reads the type field on each call; the tests assign it before building the
	 * manager.
	 */
	private final TypedHost host = new TypedHost() {
		@Override
		public Activity getActivity() {
			return activity;
		}

		@Override
		public void onRate() {
			heard.add("rate");
		}

		@Override
		public void onDismiss() {
			heard.add("dismiss");
		}

		@Override
		public AdType getAdType() {
			return type;
		}

		@Override
		public AdPresenter createCustomAd() {
			return null;
		}
	};

	@Before
	public void setUp() throws Exception {
		StandIns.interstitialFeedServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdSettings.getInstance().put(FlipType.Middleflip, new AdSetting());
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idles the main looper after the click so callbacks posted by the button handler run before
	 * the test asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingDialogEndsWithTheHostsDismissEvenAfterNever() {
		type = AdType.AppEvaluation;
		EvaluationManager manager = new EvaluationManager(new NullProvider(), host);
		manager.prepareAd();
		assertTrue(manager.showPendingAd());
		AlertDialog dialog = latest();
		assertEquals("Do you enjoy this app? Please rate it.",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The negative button is "never": the host hears one dismiss and canEvaluate turns false.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[dismiss]", heard.toString());
		assertFalse(manager.canEvaluate());

		// A rating prompt that comes after "never" shows nothing, and the host still goes on.
		manager.prepareAd();
		assertTrue(manager.showPendingAd());
		// assertSame checks that no second dialog was built, while showPendingAd still reports
		// true and a second dismiss is heard.
		assertSame(dialog, latest());
		assertEquals("[dismiss, dismiss]", heard.toString());
	}

	@Test
	public void midInterstitialComesFromTheHouseFeedOnceItsPlacementIsSet() throws Exception {
		type = AdType.InterstitialAd;
		final EvaluationManager manager = new EvaluationManager(new NullProvider(), host);
		manager.prepareAd();
		// With the empty Middleflip setting from setUp there is nothing to show, so showPendingAd
		// is false.
		assertFalse(manager.showPendingAd());

		AdSetting middle = new AdSetting();
		middle.value = "middle";
		AdSettings.getInstance().put(FlipType.Middleflip, middle);
		manager.prepareAd();
		// The condition goes to StandIns.idleUntil instead of a single assert, because the ad is
		// only ready once the feed has answered.
		StandIns.idleUntil(() -> manager.showPendingAd());
		AlertDialog ad = latest();
		assertEquals("Try our music player", shadowOf(ad).getTitle().toString());
		click(ad, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[dismiss]", heard.toString());
	}

	@Test
	public void preparedAdGoesStaleAfterAnHour() {
		TimedAd loading = TimedAd.createEmpty();
		assertTrue(loading.isEmpty());
		assertFalse(loading.isReady());
		long now = System.currentTimeMillis();
		loading.load(() -> heard.add("shown"));
		assertTrue(loading.isReady());
		// One hour is 3,600,000 ms: at now + 3,540,000 (59 minutes) the ad is still fresh, and at
		// now + 3,660,000 (61 minutes) it is expired.
		assertFalse(loading.isExpiredAt(now + 59 * 60 * 1000));
		assertTrue(loading.isExpiredAt(now + 61 * 60 * 1000));
	}
}
