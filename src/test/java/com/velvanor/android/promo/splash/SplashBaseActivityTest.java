/*
 * Tests SplashBaseActivity through Splash, whose createMainIntent points at the empty Main
 * activity. Time moves only when the main looper is idled for a set duration, so each test checks
 * fixed moments. On a later launch the interstitial appears after one second and the main screen
 * waits for its dismissal; on a first launch no ad appears and the main screen starts between one
 * and two seconds in.
 */
package com.velvanor.android.promo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvanor.android.flurry.ads.FlurryAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashBaseActivityTest {

	public static class Splash extends SplashBaseActivity {
		@Override
		protected Intent createMainIntent() {
			return new Intent(this, Main.class);
		}
	}

	public static class Main extends Activity {
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Pops the next started activity from the shadow, so a start is seen by one call only; gives
	 * null when nothing was started.
	 */
	private static String mainStartedBy(Activity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void splashShowsItsContentThenTheInterstitialThenTheMainScreen() {
		// Recording a launch first makes this a later launch, which the other test shows is needed
		// for an ad.
		new FirstLaunchRecorder(RuntimeEnvironment.getApplication()).markLaunched();
		FlurryAdManager.getInstance().setApiKey("flurry-key");

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		CharSequence label = splash.getApplicationInfo().loadLabel(splash.getPackageManager());
		// The splash content is a single TextView holding the application label.
		TextView content = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(label.toString(), content.getText().toString());
		idleFor(0);
		assertNull("the ad waits for the splash's first second", ShadowDialog.getLatestDialog());

		idleFor(1000);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Ten more seconds with the ad up still start nothing.
		idleFor(10000);
		assertNull("the main screen waits for the ad", mainStartedBy(splash));

		ad.dismiss();
		idleFor(0);
		assertEquals(Main.class.getName(), mainStartedBy(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstLaunchGoesToTheMainScreenWithoutAnAdAndIsRecorded() {
		FirstLaunchRecorder recorder = new FirstLaunchRecorder(RuntimeEnvironment.getApplication());
		assertTrue(recorder.isFirstLaunch());
		// The API key is set as in the other test, so the missing ad comes from the first launch
		// and not from a missing key.
		FlurryAdManager.getInstance().setApiKey("flurry-key");

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idleFor(1000);
		assertNull(mainStartedBy(splash));
		idleFor(1000);
		assertNull("no interstitial on the first launch", ShadowDialog.getLatestDialog());
		assertEquals(Main.class.getName(), mainStartedBy(splash));
		// The launch was recorded, so the next splash counts as a later launch.
		assertFalse(recorder.isFirstLaunch());
	}
}
