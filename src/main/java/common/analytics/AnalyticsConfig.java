package common.analytics;

/**
 * Settings of one analytics service.
 */
public class AnalyticsConfig {

	public String apiKey;
}
