package common.analytics;

/**
 * One event the app logs, by name.
 */
public class AnalyticsEvent {

	public String name;
}
