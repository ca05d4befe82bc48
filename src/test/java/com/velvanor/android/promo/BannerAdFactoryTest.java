/*
 * Tests banner wiring under Robolectric. BannerAdFactory picks a banner manager from
 * BannerSettings; ListenerGroup with ActivityLifecycleRegistry attaches the banners on resume and
 * detaches them on pause; CompositeViewListener routes attach and detach to managers registered
 * for a container id, subject to a BannerGate. The containers are FrameLayouts given the same
 * fixed ids as the settings' containerId, so the banners can find them by id.
 */
package com.velvanor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubView;
import com.velvanor.android.ads.mopub.MoPubBannerManager;
import com.velvanor.android.cache.AdRegistry;
import com.velvanor.android.lifecycle.ActivityLifecycleRegistry;
import com.velvanor.android.lifecycle.BannerGate;
import com.velvanor.android.lifecycle.BannerSetter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.calronia.CalroNia;

@RunWith(RobolectricTestRunner.class)
public class BannerAdFactoryTest {

	/**
	 * View ids for the two banner containers.
	 */
	private static final int MOPUB_CONTAINER = 1001;
	private static final int FLURRY_CONTAINER = 1002;

	/**
	 * Same house-ad host property as in the exit tests; it is cleared after each test.
	 */
	private static final String HOUSE_AD_HOST = "endpoint.d.promo-net.example";

	@After
	public void clearHouseAdHost() {
		System.clearProperty(HOUSE_AD_HOST);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BannerSettings settings(String adViewId, String flurryApiKey, int containerId) {
		BannerSettings settings = new BannerSettings();
		settings.adViewId = adViewId;
		settings.flurryApiKey = flurryApiKey;
		settings.flurryAdSpace = "app.banner";
		settings.containerId = containerId;
		return settings;
	}

	private static FrameLayout container(Activity activity, ViewGroup parent, int id) {
		FrameLayout container = new FrameLayout(activity);
		container.setId(id);
		parent.addView(container);
		return container;
	}

	@Test
	public void bannersJoinTheirContainersOnResumeAndLeaveOnPause() {
		Application app = RuntimeEnvironment.getApplication();
		// One MoPub setter (ad view id, no Flurry key) and one Flurry setter (Flurry key, no ad
		// view id), each bound to its own container.
		ListenerGroup group = new ListenerGroup(new BannerSetter[] {
				BannerAdFactory.createBannerAd(app, settings("banner-unit", null, MOPUB_CONTAINER)),
				BannerAdFactory.createBannerAd(app, settings(null, "flurry-key", FLURRY_CONTAINER)) });
		// The activity cache joins the group, so the activity's popup ad is dropped when the
		// activity is destroyed.
		group.addListener(AdRegistry.getActivityCache());
		ActivityLifecycleRegistry registry = ActivityLifecycleRegistry.getInstance();
		registry.register(group);
		// Registering the registry with the application is what routes this activity's lifecycle
		// events to the group.
		app.registerActivityLifecycleCallbacks(registry);

		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Activity activity = controller.get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout mopub = container(activity, root, MOPUB_CONTAINER);
		FrameLayout flurry = container(activity, root, FLURRY_CONTAINER);
		// The containers must be in the content view before resume, since the banners are attached
		// by finding their container ids.
		activity.setContentView(root);
		// The house-ad fetch is pointed at a refused local port before the popup ad is created.
		System.setProperty(HOUSE_AD_HOST, "http://127.0.0.1:1");
		AdRegistry.getActivityCache().swapAd(activity, CalroNia.create("spot"));

		controller.start().resume();
		idle();
		assertEquals(1, mopub.getChildCount());
		MoPubView banner = (MoPubView) mopub.getChildAt(0);
		// The MoPubView gets one child once its load has finished during the idle.
		assertEquals("the banner loaded its ad", 1, banner.getChildCount());
		// The Flurry banner is found by its ad space tag.
		assertNotNull(flurry.findViewWithTag("app.banner"));

		controller.pause();
		assertEquals(0, mopub.getChildCount());
		assertEquals(0, flurry.getChildCount());
		List<ShadowLog.LogItem> flurryLog = ShadowLog.getLogsForTag("FlurryAgent");
		// The last FlurryAgent log line is the one the pause produced.
		assertEquals("the pause ends the tracker session", "session end", flurryLog.get(flurryLog.size() - 1).msg);

		controller.resume();
		idle();
		// A second resume attaches both banners again, one per container.
		assertEquals(1, mopub.getChildCount());
		assertEquals(1, flurry.getChildCount());

		controller.pause().stop().destroy();
		assertNull("the activity's popup ad goes with it", AdRegistry.getActivityCache().getAdForActivity(activity));
	}

	@Test
	public void factoryTakesTheFirstSettingAndNeedsAContainer() {
		BannerSettings admob = settings("banner-unit", "flurry-key", MOPUB_CONTAINER);
		admob.admobUnitId = "admob-banner";
		// The settings are checked in order and the first one set decides, so with an AdMob id
		// present nothing is built.
		assertNull("an AdMob id is no longer served and blocks the others", BannerAdFactory.createBannerAd(admob));
		// A container id of 0 gives no banner.
		assertNull(BannerAdFactory.createBannerAd(settings("banner-unit", null, 0)));
		// Without an ad view id or a Flurry key there is no banner.
		assertNull(BannerAdFactory.createBannerAd(settings(null, null, MOPUB_CONTAINER)));
		// With both a MoPub id and a Flurry key set, MoPub is chosen.
		assertTrue(BannerAdFactory.createBannerAd(settings("banner-unit", "flurry-key", MOPUB_CONTAINER)) instanceof MoPubBannerManager);
	}

	@Test
	public void viewEventsReachOnlyTheListenersOfThatContainerAndTheGateHoldsThemBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout first = container(activity, root, MOPUB_CONTAINER);
		FrameLayout second = container(activity, root, FLURRY_CONTAINER);
		CompositeViewListener composite = new CompositeViewListener();
		// The manager is registered only for MOPUB_CONTAINER.
		composite.register(new MoPubBannerManager("banner-unit", 0), MOPUB_CONTAINER);

		// The second container has a different id, so nothing is attached to it.
		composite.attachBanner(activity, second);
		assertEquals(0, second.getChildCount());
		composite.attachBanner(activity, first);
		// A repeated attach leaves the container with a single banner.
		composite.attachBanner(activity, first);
		assertEquals("one banner per container", 1, first.getChildCount());
		composite.detachBanner(activity, first);
		assertEquals(0, first.getChildCount());

		// A gate that refuses every setter stops the attach even for a registered container.
		composite.setGate(new BannerGate() {
			@Override
			public boolean allow(BannerSetter setter) {
				return false;
			}
		});
		composite.attachBanner(activity, first);
		assertEquals(0, first.getChildCount());
	}
}
