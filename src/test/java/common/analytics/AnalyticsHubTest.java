/*
 * Tests AnalyticsHub passing session and event calls to a FlurryAnalytics tracker. What reaches
 * Flurry is read back, in order, from Robolectric's ShadowLog under the "FlurryAgent" tag through
 * sentToFlurry.
 */
package common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvanor.android.ads.flurry.FlurryTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import common.analytics.impl.flurry.FlurryAnalytics;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

	private static List<String> sentToFlurry() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			sent.add(item.msg);
		}
		return sent;
	}

	private static AnalyticsEvent event(String name) {
		AnalyticsEvent e = new AnalyticsEvent();
		e.name = name;
		return e;
	}

	@Test
	public void appLogsItsBootEventInAFlurrySession() {
		Context context = RuntimeEnvironment.getApplication();
		AnalyticsConfig config = new AnalyticsConfig();
		config.apiKey = "flurry-key";
		AnalyticsTracker flurry = new FlurryAnalytics(context);
		// configure hands the API key to the tracker; the session start message carries it.
		flurry.configure(config);
		AnalyticsHub hub = new AnalyticsHub();
		hub.addTracker(flurry);

		hub.startSession();
		hub.logEvent(event("FirstTimeBoot"));
		hub.endSession();

		assertEquals(List.of("session start flurry-key", "event FirstTimeBoot", "session end"), sentToFlurry());
	}

	@Test
	public void nothingReachesFlurryWithoutAKeyOrATracker() {
		// Clears the key on the FlurryTracker singleton so this test runs keyless whatever ran
		// before it.
		FlurryTracker.getInstance().setApiKey(null);
		AnalyticsHub hub = new AnalyticsHub();
		// Logged before any tracker is added, this event reaches nothing; the keyless tracker
		// added next sends neither the session nor the second event.
		hub.logEvent(event("NormallyBoot"));
		hub.addTracker(new FlurryAnalytics(RuntimeEnvironment.getApplication()));
		hub.startSession();
		hub.logEvent(event("NormallyBoot"));
		assertTrue(sentToFlurry().isEmpty());
	}
}
