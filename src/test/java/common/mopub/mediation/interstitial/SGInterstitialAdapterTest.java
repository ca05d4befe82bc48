/*
 * Tests SGInterstitialAdapter as a MoPub custom event. Each load sets the unit's custom event, the
 * adapter class name with a "?type=" query, through a system property, then waits for the
 * listener's first callback. setUp starts the interstitial feed and stores a keyed Backflip
 * placement and an empty Middleflip one. As a result "back" fills once and then reports no fill,
 * while "middle" and the unknown "side" fail as configuration errors.
 */
package common.mopub.mediation.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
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
public class SGInterstitialAdapterTest {

	private Activity activity;
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Records each MoPub callback in heard, a failure by its MoPubErrorCode name.
	 */
	private final MoPubInterstitial.InterstitialAdListener listener = new MoPubInterstitial.InterstitialAdListener() {
		@Override
		public void onInterstitialLoaded(MoPubInterstitial interstitial) {
			heard.add("loaded");
		}

		@Override
		public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
			heard.add(errorCode.name());
		}

		@Override
		public void onInterstitialShown(MoPubInterstitial interstitial) {
			heard.add("shown");
		}

		@Override
		public void onInterstitialClicked(MoPubInterstitial interstitial) {
			heard.add("clicked");
		}

		@Override
		public void onInterstitialDismissed(MoPubInterstitial interstitial) {
			heard.add("dismissed");
		}
	};

	@Before
	public void setUp() throws Exception {
		StandIns.interstitialFeedServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdSetting back = new AdSetting();
		back.publisherId = "pub-keyed";
		back.apiKey = "secret";
		back.value = "back";
		AdSettings.getInstance().put(FlipType.Backflip, back);
		AdSettings.getInstance().put(FlipType.Middleflip, new AdSetting());
	}

	private MoPubInterstitial load(String unit, String customEvent) throws Exception {
		// The property is keyed by unit, so each unit keeps its own custom event string.
		System.setProperty("standin.mopub.customevent." + unit, customEvent);
		MoPubInterstitial interstitial = new MoPubInterstitial(activity, unit);
		interstitial.setInterstitialAdListener(listener);
		// Cleared before load so the wait below ends on this load's first callback, not an earlier
		// one.
		heard.clear();
		interstitial.load();
		StandIns.idleUntil(() -> !heard.isEmpty());
		return interstitial;
	}

	@Test
	public void moPubRunsTheHouseAdOfTheBackPlacementAndHearsItsEvents() throws Exception {
		MoPubInterstitial interstitial = load("house-back", SGInterstitialAdapter.class.getName() + "?type=back");
		assertEquals("[loaded]", heard.toString());
		interstitial.show();
		AlertDialog ad = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("A keyed publisher's ad", shadowOf(ad).getTitle().toString());
		ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs pending work so the dismissed callback is heard before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[loaded, shown, dismissed]", heard.toString());

		// The feed has no other ad for this publisher: no fill.
		load("house-back", SGInterstitialAdapter.class.getName() + "?type=back");
		assertEquals("[NETWORK_NO_FILL]", heard.toString());
	}

	@Test
	public void unknownTypeOrUnsetPlacementIsAConfigurationError() throws Exception {
		// "side" is not a type the adapter knows; "middle" is known, but the Middleflip placement
		// set in setUp is empty, so both fail the same way.
		load("house-none", SGInterstitialAdapter.class.getName() + "?type=side");
		assertEquals("[ADAPTER_CONFIGURATION_ERROR]", heard.toString());
		load("house-middle", SGInterstitialAdapter.class.getName() + "?type=middle");
		assertEquals("[ADAPTER_CONFIGURATION_ERROR]", heard.toString());
	}
}
