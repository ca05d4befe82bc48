/*
 * Runs CalroNia end to end against a HouseAdServer whose URL is put in a system property named by
 * HOST for each test. Every test binds an ad to a Robolectric activity, polls until the manager is
 * Received or Failed, then shows the dialog and drives its views by id. The four flows are: an
 * exit image ad with its saved files, impression and dispose; an optional HTML ad with link taps
 * and close; an unknown spot giving the quit prompt; and failed downloads that leave no files.
 * events records the close and positive listener calls in order.
 */
package app.calronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.calronia.net.AdFetcher;
import app.calronia.net.FileUtil;
import standin.HouseAdServer;

@RunWith(RobolectricTestRunner.class)
public class CalroNiaTest {
	private static final String HOST = "endpoint.d.promo-net.example";

	private HouseAdServer server;
	private Activity activity;
	/**
	 * JUnit makes a new test instance per test, so each test starts with an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = new HouseAdServer(0);
		System.setProperty(HOST, server.getUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// Cleared so no later test sees this server's URL.
		System.clearProperty(HOST);
		server.stop();
	}

	private static void idle() throws InterruptedException {
		// Runs main-looper callbacks due within 10 ms, then sleeps so work on other threads can
		// progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Thread.sleep(10);
	}

	/** Binds the ad and waits for its download to end. */
	private CalroNia bind(CalroNia ad) throws InterruptedException {
		ad.bind(activity);
		// 500 rounds with at least 10 ms of sleep each give roughly 5 s or more before giving up;
		// the caller then asserts the status itself.
		for (int i = 0; i < 500 && ad.manager.status.get() != AdStatus.Received
				&& ad.manager.status.get() != AdStatus.Failed; i++) {
			idle();
		}
		ad.setCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				events.add("close");
			}
		});
		return ad;
	}

	private void listenPositive(CalroNia ad) {
		ad.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				events.add("positive");
			}
		});
	}

	private static Dialog shownDialog() {
		// Idles first so the dialog posted by show exists before the latest one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void exitAdIsFetchedKeptShownAndItsImpressionReported() throws Exception {
		CalroNia ad = bind(CalroNia.create("exit_spot"));
		listenPositive(ad);
		assertEquals(AdStatus.Received, ad.manager.status.get());
		assertEquals(ContentType.ImageTemp, ad.manager.getContentType());
		// Both the data and the image are kept, each with a _TEMP copy beside it.
		for (String name : new String[] {"__bead_opt_data__exit_spot", "__bead_opt_image__exit_spot"}) {
			assertTrue(name, activity.getFileStreamPath(name).exists());
			assertTrue(name, activity.getFileStreamPath(name + "_TEMP").exists());
		}
		// A width of 300 shows the saved image still decodes as a bitmap.
		assertEquals(300, FileUtil.loadBitmap(activity, "__bead_opt_image__exit_spot_TEMP").getWidth());

		assertTrue(ad.show(activity));
		Dialog dialog = shownDialog();
		// View ids as these tests use them: 1 is the action button, 2 cancel, 3 finish or close, 4
		// the message text and 5 the WebView.
		WebView content = (WebView) dialog.findViewById(5);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("__bead_opt_image__exit_spot_TEMP"));
		assertEquals("Download", ((Button) dialog.findViewById(1)).getText().toString());
		// show refuses while a dialog from this ad is already showing.
		assertFalse("a second show while the dialog is up", ad.show(activity));

		dialog.findViewById(1).performClick();
		assertEquals("https://promo.example/app101", shadowOf(activity).getNextStartedActivity().getDataString());
		// On the exit ad, button 3 calls the positive listener and dismisses; since that listener
		// is set, the activity is not finished.
		dialog.findViewById(3).performClick();
		assertEquals(Arrays.asList("positive"), events);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The impression is reported in the background, so the test polls until the server records
		// it.
		for (int i = 0; i < 500 && server.impressions().isEmpty(); i++) {
			idle();
		}
		assertEquals(Arrays.asList("exit_spot:101"), server.impressions());
		assertEquals(1, ad.manager.showCount);

		// dispose deletes the saved files, both the _TEMP copies and the originals.
		ad.dispose();
		assertFalse(activity.getFileStreamPath("__bead_opt_image__exit_spot_TEMP").exists());
		assertFalse(activity.getFileStreamPath("__bead_opt_data__exit_spot").exists());
	}

	@Test
	public void optionalHtmlAdOpensItsLinkOnATapAndGoesOnWhenClosed() throws Exception {
		// With the second argument 1, the spot is served as the optional HTML ad this test covers.
		CalroNia ad = bind(CalroNia.create("optional_spot", 1));
		listenPositive(ad);
		assertEquals(ContentType.HtmlTemp, ad.manager.getContentType());
		assertFalse(activity.getFileStreamPath("__bead_opt_image__optional_spot").exists());

		ad.start(activity);
		Dialog dialog = shownDialog();
		WebView content = (WebView) dialog.findViewById(5);
		assertEquals(server.getUrl() + "/res/house_ad_202.html", shadowOf(content).getLastLoadedUrl());
		assertNull("the optional ad has no cancel button", dialog.findViewById(2));
		assertEquals("Check!", ((Button) dialog.findViewById(1)).getText().toString());

		MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 10, 10, 0);
		content.dispatchTouchEvent(up);
		assertNull("taps before the page loaded are ignored", shadowOf(content).getLastEvaluatedJavascript());
		// The shadow WebView never finishes loading by itself, so the test reports the page as
		// finished; only taps after that evaluate JavaScript.
		shadowOf(content).getWebViewClient().onPageFinished(content, shadowOf(content).getLastLoadedUrl());
		content.dispatchTouchEvent(up);
		// The callback receives the link as a JSON-quoted string, and the activity is started with
		// the unquoted link; no listener is called.
		shadowOf(content).getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://promo.example/app202\"");
		assertEquals("https://promo.example/app202", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(events.isEmpty());

		// On the optional ad, button 3 calls the close listener, not the positive one.
		dialog.findViewById(3).performClick();
		assertEquals(Arrays.asList("close"), events);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unknownSpotGivesTheQuitPromptOrNoOptionalAd() throws Exception {
		// An unknown spot fails with code 0 and no content, yet the exit ad still shows a quit
		// prompt, without a WebView.
		CalroNia exit = bind(CalroNia.create("unknown_spot"));
		assertEquals(AdStatus.Failed, exit.manager.status.get());
		assertEquals(0, exit.manager.getErrorCode());
		assertEquals(ContentType.None, exit.manager.getContentType());

		assertTrue(exit.show(activity));
		Dialog dialog = shownDialog();
		assertEquals("Do you finish this application?", ((TextView) dialog.findViewById(4)).getText().toString());
		assertNull(dialog.findViewById(5));
		dialog.findViewById(2).performClick();
		assertEquals(Arrays.asList("close"), events);
		assertFalse(dialog.isShowing());

		// The optional ad shows nothing for an unknown spot, and start calls the close listener at
		// once.
		CalroNia optional = bind(CalroNia.create("unknown_spot", 1));
		assertFalse(optional.show(activity));
		optional.start(activity);
		assertEquals(Arrays.asList("close", "close"), events);

		// Without a positive listener, button 3 finishes the activity and does not call close, so
		// the count stays at 2.
		assertTrue(exit.show(activity));
		shownDialog().findViewById(3).performClick();
		assertTrue("quit without a positive listener finishes", activity.isFinishing());
		assertEquals(Collections.frequency(events, "close"), 2);
		assertEquals(Collections.emptyList(), server.impressions());
	}

	@Test
	public void failedDownloadKeepsNoFiles() throws Exception {
		// A missing image fails with ERROR_IMAGE, and the data file is not kept either.
		CalroNia lostImage = bind(CalroNia.create("lost_image_spot"));
		assertEquals(AdStatus.Failed, lostImage.manager.status.get());
		assertEquals(AdFetcher.ERROR_IMAGE, lostImage.manager.getErrorCode());
		assertFalse(activity.getFileStreamPath("__bead_opt_data__lost_image_spot").exists());

		// With the server stopped, the fetch fails with 7, as an IOException does in
		// AdManagerTest, and a failed optional ad cannot be shown.
		server.stop();
		CalroNia offline = bind(CalroNia.create("exit_spot", 1));
		assertEquals(AdStatus.Failed, offline.manager.status.get());
		assertEquals(7, offline.manager.getErrorCode());
		assertFalse(activity.getFileStreamPath("__bead_opt_data__exit_spot").exists());
		assertFalse(offline.show(activity));
	}
}
