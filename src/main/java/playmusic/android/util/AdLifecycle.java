/*
 * Wraps one activity's analytics session: start() and stop() fetch the application's tracker
 * afresh each call and do nothing when it is null.
 */
package playmusic.android.util;

import android.app.Activity;

import common.analytics.AnalyticsTracker;
import playmusic.android.app.AppHooks;

/**
 * An activity's analytics session, on the application's tracker, from start to stop.
 */
public class AdLifecycle {

	private final Activity activity;

	public AdLifecycle(Activity activity) {
		this.activity = activity;
	}

	public AnalyticsTracker getTracker() {
		// The activity's application must implement AppHooks, or this cast throws.
		return ((AppHooks) activity.getApplication()).getAnalytics();
	}

	public void start() {
		AnalyticsTracker tracker = getTracker();
		if (tracker != null) {
			tracker.startSession();
		}
	}

	public void stop() {
		AnalyticsTracker tracker = getTracker();
		if (tracker != null) {
			tracker.endSession();
		}
	}
}
