/*
 * Tests the settings screens with TabHost's own code running through RealTabHost's shadows. The
 * site account screen stores an account only after its login succeeds. The main settings screen
 * writes what CacheSettings reads, and its tab bar starts MainTabActivity with a tab's action. The
 * dashboard's share dialog ends in a chooser that wraps an ACTION_SEND carrying the app's
 * description.
 */
package playmusic.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import playmusic.android.activity.DashboardTabActivity;
import playmusic.android.activity.MainTabActivity;
import playmusic.android.activity.SettingsActivity;
import playmusic.android.fragment.nicovideo.NicovideoSettingsFragment;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.UserAccount;
import playmusic.android.util.WebSession;
import standin.StandIns;

/**
 * The settings screen with the site's login against the stand-in, its tabs, and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SettingsScreensTest {

	// Settings are read back through CacheSettings with this same application context.
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	// The intent action picks the screen; null opens the main settings screen.
	private SettingsActivity openSettings(String action) {
		return Robolectric.buildActivity(SettingsActivity.class,
				new Intent(context, SettingsActivity.class).setAction(action)).setup().get();
	}

	// Fills in the id and password and taps login. It then waits until the status text equals the
	// expected string, which marks the login as finished.
	private static void logIn(final View screen, String userId, String password, final String status)
			throws Exception {
		((TextView) screen.findViewById(R.id.edit_user_id)).setText(userId);
		((TextView) screen.findViewById(R.id.edit_password)).setText(password);
		screen.findViewById(R.id.button_login).performClick();
		StandIns.idleUntil(() -> status.equals(((TextView) screen.findViewById(R.id.text_login_status)).getText().toString()));
	}

	@Test
	public void theAccountIsStoredOnlyOnceItsLoginPasses() throws Exception {
		SettingsActivity activity = openSettings("playmusic.action.NICOVIDEO_SETTINGS");
		NicovideoSettingsFragment screen = (NicovideoSettingsFragment) activity.getCurrentRootFragment();

		// A wrong password gives the failed status, and no account is stored.
		logIn(screen.getView(), "standin@example.com", "wrong", context.getString(R.string.nicovideo_login_failed));
		assertNull(CacheSettings.getUserAccount(context));

		logIn(screen.getView(), "standin@example.com", "standin-pass",
				context.getString(R.string.nicovideo_logged_in, "standin@example.com"));
		// The right password stores the account with its password and a session that WebSession
		// accepts.
		UserAccount account = CacheSettings.getUserAccount(context);
		assertEquals("standin-pass", account.password);
		assertTrue(WebSession.isSessionValid(account.session));
	}

	@Test
	public void settingsAreWhatCacheSettingsReadsAndTabsOpenTheTabScreen() throws Exception {
		SettingsActivity activity = openSettings(null);
		SettingsFragment screen = (SettingsFragment) activity.getCurrentRootFragment();
		View view = screen.getView();
		assertEquals(context.getString(R.string.settings_account, context.getString(R.string.settings_no_account)),
				((TextView) view.findViewById(R.id.button_account)).getText().toString());

		// One click turns the equalizer on, and CacheSettings sees it at once.
		view.findViewById(R.id.check_equalizer).performClick();
		assertTrue(CacheSettings.isEqualizerEnabled(context));
		((Spinner) view.findViewById(R.id.spinner_max_cache_size)).setSelection(2);
		// Spinner position 2 is stored as a maximum of 1000000000 bytes; the write lands later, so
		// it is awaited.
		StandIns.idleUntil(() -> CacheSettings.getMaxCacheSize(context) == 1000000000L);

		// The account button starts the account screen through its own action instead of changing
		// this screen.
		view.findViewById(R.id.button_account).performClick();
		Intent account = shadowOf(activity).getNextStartedActivity();
		assertEquals("playmusic.action.NICOVIDEO_SETTINGS", account.getAction());

		TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
		// Tab 4 starts MainTabActivity with the search action.
		tabs.getChildTabViewAt(4).performClick();
		Intent tab = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), tab.getComponent().getClassName());
		assertEquals("playmusic.action.SEARCH", tab.getAction());
		// The cache tab, wrapped with its badge.
		((ViewGroup) tabs.getChildTabViewAt(5)).getChildAt(0).performClick();
		assertEquals("playmusic.action.CACHE", shadowOf(activity).getNextStartedActivity().getAction());
		// The settings activity stays open after a tab is started.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareHandsTheTextToTheChosenApp() throws Exception {
		DashboardTabActivity activity = Robolectric.buildActivity(DashboardTabActivity.class).setup().get();
		// The share icon appears later in the dashboard, so it is awaited before the click.
		StandIns.idleUntil(() -> activity.findViewById(R.id.menu_icon_share) != null);
		activity.findViewById(R.id.menu_icon_share).performClick();
		final FragmentManager fm = activity.getCurrentRootFragment().getFragmentManager();
		StandIns.idleUntil(() -> fm.findFragmentByTag("share") != null);
		// The share dialog is a DialogFragment tagged share; its AlertDialog is read through
		// getDialog.
		AlertDialog dialog = (AlertDialog) ((ShareDialog) fm.findFragmentByTag("share")).getDialog();
		assertEquals(context.getString(R.string.app_description), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dashboard asks first for the notification permission.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Started activities are taken in order until the chooser, skipping the permission request
		// started before it.
		while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		// The chooser wraps the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(context.getString(R.string.app_description), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
