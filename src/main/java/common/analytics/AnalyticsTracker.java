package common.analytics;

/**
 * Where the app sends its analytics: a session around the screens in use, and named events.
 */
public interface AnalyticsTracker {

	void configure(AnalyticsConfig config);

	void startSession();

	void endSession();

	void logEvent(AnalyticsEvent event);
}
