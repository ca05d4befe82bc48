/*
 * Checks MainActivity by resolving every drawer action through the package manager and confirming
 * the section and action-bar title it shows, then by opening the drawer from the home button and
 * picking a section from its list. section reads which fragment fills frame_content once pending
 * main-looper work has run, and settle advances the drawer's slide step by step. StandIns.all()
 * runs once before the class.
 */
package playmusic.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import playmusic.android.fragment.CacheFragment;
import playmusic.android.fragment.NewsFragment;
import playmusic.android.fragment.PlayHistoryFragment;
import playmusic.android.fragment.PlaylistFragment;
import playmusic.android.fragment.SearchFragment;
import playmusic.android.fragment.SettingsFragment;
import standin.StandIns;

/** The drawer screen: its sections by action, the home button and the drawer's list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	private static Class<?> section(MainActivity activity) {
		// Fragment commits and posted work wait on Robolectric's paused main looper, so idling
		// first lets findFragmentById see the committed fragment. An empty frame returns null
		// here, and getClass then throws.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content).getClass();
	}

	/** Runs the drawer's slide as frames would, which Robolectric doesn't draw. */
	private static void settle(DrawerLayout drawer) {
		// 20 steps of 50 ms give one second of looper time. Each step is followed by computeScroll
		// so the drawer's scroller moves on.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawer.computeScroll();
		}
	}

	@Test
	public void eachDrawerActionOpensItsSection() {
		Context context = RuntimeEnvironment.getApplication();
		String[] actions = context.getResources().getStringArray(R.array.drawer_actions);
		String[] titles = context.getResources().getStringArray(R.array.drawer_titles);
		// This order must match drawer_actions and drawer_titles index for index. Only as many
		// entries as this array holds, six, are checked.
		Class<?>[] sections = {NewsFragment.class, SearchFragment.class, CacheFragment.class,
				PlaylistFragment.class, PlayHistoryFragment.class, SettingsFragment.class};
		for (int i = 0; i < sections.length; i++) {
			Intent intent = new Intent(actions[i]);
			// Resolving the bare action shows that the manifest routes it to MainActivity, not
			// just that the class can handle it.
			ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
			assertEquals(MainActivity.class.getName(), target.activityInfo.name);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class,
					intent.setClassName(context, target.activityInfo.name)).setup().get();
			assertEquals(actions[i], sections[i], section(activity));
			assertEquals(titles[i], activity.getSupportActionBar().getTitle());
		}
	}

	@Test
	public void homeOpensTheDrawerAndItsListSwitchesTheSection() {
		// An action MainActivity doesn't know leaves it on the news section. visible() attaches
		// the window so the drawer has a laid-out size to slide over.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent("unknown"))
				.setup().visible().get();
		assertEquals(NewsFragment.class, section(activity));
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

		shadowOf(activity).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// While the drawer is open, the action bar shows the app's name instead of the section
		// title.
		assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());

		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		// Position 4 is the fifth drawer entry, which is PlayHistoryFragment in the order checked
		// above.
		list.performItemClick(null, 4, 4);
		assertEquals(PlayHistoryFragment.class, section(activity));
		settle(drawer);
		// Picking an entry closes the drawer once its slide has run.
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals(activity.getString(R.string.menu_play_history), activity.getSupportActionBar().getTitle());
		// The list keeps the chosen row checked.
		assertEquals(4, list.getCheckedItemPosition());
	}
}
