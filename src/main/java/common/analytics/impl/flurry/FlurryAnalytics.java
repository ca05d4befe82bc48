package common.analytics.impl.flurry;

import android.content.Context;

import com.velvanor.android.ads.flurry.FlurryTracker;
import com.velvanor.android.flurry.ads.FlurryAdManager;

import common.analytics.AnalyticsConfig;
import common.analytics.AnalyticsEvent;
import common.analytics.AnalyticsTracker;

/**
 * Analytics on Flurry, through the library's FlurryTracker; calls before a key is configured, or
 * without the Flurry SDK, do nothing.
 */
public class FlurryAnalytics implements AnalyticsTracker {

	private final Context context;

	public FlurryAnalytics(Context context) {
		this.context = context;
	}

	/**
	 * The key goes to the tracker through the ad manager, which also readies Flurry's ads on it.
	 */
	@Override
	public void configure(AnalyticsConfig config) {
		FlurryAdManager.getInstance().setApiKey(config.apiKey);
	}

	@Override
	public void startSession() {
		FlurryTracker.getInstance().startSession(context);
	}

	@Override
	public void endSession() {
		FlurryTracker.getInstance().endSession(context);
	}

	@Override
	public void logEvent(AnalyticsEvent event) {
		FlurryTracker.getInstance().logEvent(event.name, null);
	}
}
