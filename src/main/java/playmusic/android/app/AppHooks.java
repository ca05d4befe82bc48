/*
 * Contract that the Application object fulfils for the activities. Each caller reaches it by
 * casting getApplication() to AppHooks, which throws ClassCastException if the application does
 * not implement it. It groups ad hooks, update and login checks, session start and end, a
 * video-play-finished flag, and access to the core service, the cache manager, analytics and the
 * start fragment.
 */
package playmusic.android.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import common.analytics.AnalyticsTracker;

public interface AppHooks {

	void initAds(Activity activity);
	void setVideoPlayFinished(boolean finished);
	void showInterstitialAd(Activity activity);
	void showAdOverlay(Context context);
	void checkForUpdate(Context context);
	void checkLogin(FragmentActivity activity);

	void startSession();
	void endSession();

	com.velvanor.android.core.CoreService getCoreService();
	com.velvanor.android.core.cache.CacheManager getCacheManager();
	boolean isVideoPlayFinished();
	AnalyticsTracker getAnalytics();

	FragmentEntry getStartFragment();

}
