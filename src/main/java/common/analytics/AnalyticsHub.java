/*
 * Puts several AnalyticsTracker implementations behind that same interface, so callers configure,
 * run sessions and log events once for all.
 */
package common.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every call on to each added tracker in turn; with none added it does nothing.
 */
public class AnalyticsHub implements AnalyticsTracker {

	/**
	 * Trackers are never removed; one added twice gets every call twice.
	 */
	private List<AnalyticsTracker> trackers = new ArrayList<AnalyticsTracker>();

	public void addTracker(AnalyticsTracker tracker) {
		trackers.add(tracker);
	}

	@Override
	public void configure(AnalyticsConfig config) {
		// The same config object goes to every tracker, in the order they were added.
		for (AnalyticsTracker tracker : trackers) {
			tracker.configure(config);
		}
	}

	@Override
	public void startSession() {
		for (AnalyticsTracker tracker : trackers) {
			tracker.startSession();
		}
	}

	@Override
	public void endSession() {
		for (AnalyticsTracker tracker : trackers) {
			tracker.endSession();
		}
	}

	@Override
	public void logEvent(AnalyticsEvent event) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.logEvent(event);
		}
	}
}
