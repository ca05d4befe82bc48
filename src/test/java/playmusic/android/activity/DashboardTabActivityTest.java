/*
 * Drives the launch path and the tab screens under Robolectric by launching through the splash to
 * DashboardTabActivity, opening MainTabActivity tabs from intent actions, and pressing Back with
 * and without an exit ad. StandIns.all() runs once before the class. After each test, the
 * AdFill.NO_FILL system property is cleared and the shared ExitGuard is released, so no test
 * inherits an earlier test's ad setting or exit state. Timed work is advanced with idle, which
 * steps the paused main looper in 50 ms slices and gives real threads a little time between
 * slices.
 */
package playmusic.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;

import app.exit.dialog.CalroNiaDialog;
import com.velvanor.android.ads.exit.ExitGuard;
import com.ya1968ma.yasp.android.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import playmusic.android.fragment.DashboardFragment;
import playmusic.android.fragment.TabRootFragment;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.ads.StartApp;
import standin.AdFill;
import standin.StandIns;

/**
 * The start: launcher to the dashboard, the lock answer, the tabs by action, Back with and
 * without an exit ad.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabActivityTest {

	/**
	 * Runs once for the whole class, before its first test.
	 */
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	@After
	public void tearDown() {
		// Tests set this property to the ad unit that should get no fill; clearing it returns the
		// next test to normal fill.
		System.clearProperty(AdFill.NO_FILL);
		// ExitGuard.instance() is one object shared by every test, so it is released after each
		// one as well as in the middle of the Back test.
		ExitGuard.instance().release();
	}

	private static void idle(int millis) throws InterruptedException {
		// Integer division sets the step count: idle(120) runs 2 steps of 50 ms, and any value
		// below 50 runs none. The 5 ms real sleep per step lets background threads deliver their
		// results.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}

	private static Activity startFromLauncher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so this follows the manifest's real
		// entry point and then goes on past the splash.
		return StartApp.throughSplash(StartApp.launch(
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
	}

	@Test
	public void launcherReachesTheDashboardBehindTheRefusedLock() throws Exception {
		Activity screen = startFromLauncher();
		assertTrue(screen instanceof DashboardTabActivity);
		TabRootFragment tab = ((DashboardTabActivity) screen).getCurrentTabFragment();
		assertTrue(tab.getRootFragment() instanceof DashboardFragment);
		// The dashboard is reached even though NetworkUtils.isLocked reports the lock as on.
		assertTrue(NetworkUtils.isLocked(screen));

		screen.findViewById(R.id.button_search).performClick();
		// The search button doesn't switch tabs in place. Instead, it starts MainTabActivity with
		// the search action.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("playmusic.action.SEARCH", next.getAction());
	}

	@Test
	public void withNoFillTheSplashGoesOnToTheDashboardWithNoPrompt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The back interstitial's unit is set to get no fill.
		System.setProperty(AdFill.NO_FILL, context.getString(R.string.admob_interstitial_unit_id_back));
		// The house-ads endpoint is pointed at local port 1, where nothing is expected to answer,
		// so that source comes back empty as well. The previous value is kept to be put back after
		// the wait.
		String houseAds = System.setProperty("endpoint.d.promo-net.example", "http://127.0.0.1:1");
		Activity splash = StartApp.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// Waits at most 100 rounds of idle(100), about 10 s of looper time, for the splash to
		// finish by itself.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			idle(100);
		}
		System.setProperty("endpoint.d.promo-net.example", houseAds);
		// No dialog of any kind appears, because with both ad sources empty the splash moves
		// straight on.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(DashboardTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachActionOpensItsTab() {
		// Each pair holds an intent action and the tab tag it must select. The last pair shows
		// that an unknown action falls back to the ranking tab.
		String[][] tabs = {{"playmusic.action.RANKING", "ranking"}, {"playmusic.action.SEARCH", "search"},
				{"playmusic.action.CACHE", "cache"}, {"playmusic.action.PLAYLIST", "playlist"},
				{"playmusic.action.PLAY_HISTORY", "history"}, {"playmusic.action.SETTINGS", "settings"},
				{"playmusic.action.NICOVIDEO_SETTINGS", "nicovideoSettings"}, {"unknown", "ranking"}};
		for (String[] tab : tabs) {
			MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).setAction(tab[0])).setup().get();
			TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
			// The action is passed as the failure message, so a failing pair names itself.
			assertEquals(tab[0], tab[1], host.getCurrentTabTag());
			assertNotNull(tab[0], activity.getCurrentTabFragment());
		}

		// Back on the first tab, its own fragment takes Back and results, not the one opened last.
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Visiting tab 1 first makes its fragment the one added last before returning to tab 0.
		activity.selectTab(1);
		activity.selectTab(0);
		// Tab switches commit fragment transactions that run later. Running them now makes the
		// hidden state current before it is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertFalse(activity.getCurrentTabFragment().isHidden());
	}

	@Test
	public void backShowsTheExitAdOrTheConfirmDialog() throws Exception {
		DashboardTabActivity withAd = Robolectric.buildActivity(DashboardTabActivity.class).setup().get();
		// Half a second of looper time lets the exit ad load before Back is pressed.
		idle(500);
		// Back must be consumed, with onKeyDown returning true, and the ad dialog shown instead of
		// the screen finishing.
		assertTrue(withAd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle(200);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(withAd.isFinishing());

		// The exit interstitial now gets no fill, and the guard is released, so the second
		// dashboard starts fresh and has to fall back to the quit prompt.
		System.setProperty(AdFill.NO_FILL, RuntimeEnvironment.getApplication().getString(R.string.admob_interstitial_unit_id_exit));
		ExitGuard.instance().release();
		DashboardTabActivity withoutAd = Robolectric.buildActivity(DashboardTabActivity.class).setup().get();
		idle(500);
		withoutAd.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(200);
		Dialog quitPrompt = ShadowDialog.getLatestDialog();
		assertTrue(quitPrompt instanceof CalroNiaDialog && quitPrompt.isShowing());
		quitPrompt.findViewById(3).performClick();
		idle(100);
		// Confirming in the prompt finishes the dashboard.
		assertTrue(withoutAd.isFinishing());
	}
}
