package playmusic.android.fragment;

import com.actionbarsherlock.app.SherlockFragment;

import common.analytics.AnalyticsEvent;
import common.analytics.AnalyticsTracker;
import playmusic.android.app.AppHooks;

/**
 * Base of the app's screens: a screen name for analytics, and events logged under it.
 */
public class BaseFragment extends SherlockFragment {

	public String getScreenName() {
		return getClass().getSimpleName();
	}

	/**
	 * Logs "SCREEN:name" through the application's analytics.
	 */
	protected void trackEvent(String name) {
		AnalyticsTracker tracker = ((AppHooks) getActivity().getApplication()).getAnalytics();
		if (tracker != null) {
			AnalyticsEvent event = new AnalyticsEvent();
			event.name = getScreenName() + ":" + name;
			tracker.logEvent(event);
		}
	}
}
