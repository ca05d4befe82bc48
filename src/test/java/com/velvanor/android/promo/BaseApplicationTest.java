/*
 * Robolectric tests of BaseApplication, run with PromoApplication installed as the application
 * through @Config. The subclass fills the shared AdSettings store in its constructor and answers
 * the banner, app config and pattern hooks. The tests then check what startup did with those ad
 * settings and declared components, how links are built from the config, and how the banner
 * follows an activity's resume and pause.
 */
package com.velvanor.android.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

import com.velvanor.android.adsetting.AdSetting;
import com.velvanor.android.adsetting.store.AdSettings;
import com.velvanor.android.adsetting.store.FlipType;

import common.push.v3.activity.PushDialogActivity;
import common.push.v3.service.PushApiIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.PromoApplication.class)
public class BaseApplicationTest {

	/**
	 * View id shared by createBannerSettings and the banner test, whose FrameLayout takes this id
	 * so the banner has a container to join.
	 */
	private static final int BANNER_CONTAINER = 1001;

	public static class PromoApplication extends BaseApplication {
		/**
		 * Fills AdSettings before the application starts. The Backflip entry is given no
		 * publisherId; the first test expects it to end up with the Middleflip entry's
		 * "pub-keyed".
		 */
		public PromoApplication() {
			AdSetting middle = new AdSetting();
			middle.publisherId = "pub-keyed";
			middle.value = "middle";
			AdSettings.getInstance().put(FlipType.Middleflip, middle);
			AdSetting back = new AdSetting();
			back.value = "back";
			AdSettings.getInstance().put(FlipType.Backflip, back);
		}

		@Override
		protected DefaultBannerSettings createBannerSettings() {
			DefaultBannerSettings settings = new DefaultBannerSettings();
			settings.adViewId = "banner-unit";
			settings.containerId = BANNER_CONTAINER;
			return settings;
		}

		@Override
		protected AppConfig createAppConfig() {
			AppConfig config = new AppConfig();
			config.domain = "apps.velvanor.example";
			config.appCode = "yasp";
			config.country = "jp";
			return config;
		}

		@Override
		protected void initDefaultPatterns() {
			// Replaces the default patterns with one matching any class name under common.push;
			// the first test still finds the push dialog and service in the redirector, each
			// mapped to itself.
			setExcludePatterns(new Pattern[] { Pattern.compile("common\\.push\\..*") });
		}
	}

	@Test
	public void startKnowsTheDeclaredComponentsAndGivesBackflipItsOwnSpot() {
		AdSetting back = AdSettings.getInstance().get(FlipType.Backflip);
		assertEquals("pub-keyed", back.publisherId);
		assertEquals("back", back.value);

		ComponentRedirector redirector = ComponentRedirector.getInstance();
		String dialog = PushDialogActivity.class.getName();
		assertEquals(dialog, redirector.getActivityRedirect(dialog));
		assertEquals(PushApiIntentService.class, redirector.getServiceClass(PushApiIntentService.class.getName()));
		// A name the redirector does not know gives null rather than itself.
		assertNull(redirector.getActivityRedirect("playmusic.android.activity.Unknown"));
		Components.mapActivity(Activity.class, PushDialogActivity.class);
		assertEquals(PushDialogActivity.class, Components.getActivityMapping(Activity.class));
	}

	@Test
	public void linksAndShareAreBuiltOnTheAppsDomain() {
		PromoApplication app = (PromoApplication) RuntimeEnvironment.getApplication();
		// The home URI is http plus config.domain; help and about append the appCode, while the
		// more-link page uses the country instead.
		assertEquals("http://apps.velvanor.example", app.getHomeUri().toString());
		LinkBuilder links = app.getUrlProvider();
		assertEquals("http://apps.velvanor.example/page/help/yasp", links.getHelpUri().toString());
		assertEquals("http://apps.velvanor.example/page/about/yasp", links.getAboutUri().toString());
		assertEquals("http://apps.velvanor.example/page/jp/morelink", links.getMoreLinkUri().toString());
		assertEquals(links.getMoreLinkUri(), app.getMoreAppsUri());
		assertEquals(links.getHelpUri(), app.getHelpUri());
		// expandUri swaps the @appcode@ token for "yasp" and puts the home URI in front.
		assertEquals("http://apps.velvanor.example/apps/yasp/more", links.expandUri("/apps/@appcode@/more").toString());
		// No share text, link or hashtags are set, so each query parameter is empty.
		assertEquals("https://twitter.com/intent/tweet?text=&url=&hashtags=", app.buildTwitterShareUri().toString());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// openUrl reports true and starts a browsable intent, read back from the activity's
		// shadow.
		assertTrue(app.openUrl(activity, "http://apps.velvanor.example/page/help/yasp"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
	}

	@Test
	public void theApplicationsBannerJoinsAResumedActivityAndLeavesAPausedOne() {
		// The container is set as content after create but before start and resume, so it is in
		// place when the banner is added on resume.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		FrameLayout container = new FrameLayout(controller.get());
		container.setId(BANNER_CONTAINER);
		controller.get().setContentView(container);

		controller.start().resume();
		// Idling the main looper runs work posted during resume before the banner is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(container.getChildAt(0) instanceof MoPubView);
		controller.pause();
		assertEquals(0, container.getChildCount());
	}
}
