package playmusic.android.util.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velvanor.android.ads.InterstitialListener;
import com.velvanor.android.splash.AdHandler;
import com.ya1968ma.yasp.android.R;

import common.analytics.AnalyticsEvent;
import common.analytics.AnalyticsTracker;

import playmusic.android.activity.DashboardActivity;
import playmusic.android.activity.DashboardTabActivity;
import playmusic.android.activity.ads.InterstitialBackActivity;
import playmusic.android.util.AdLifecycle;
import playmusic.android.util.CacheSettings;

/**
 * Splash screen that picks the dashboard activity to open next using a resource flag and gives the
 * base class a single MoPubAdController. onStart starts AdLifecycle, registers itself as the
 * interstitial listener, logs a first or normal boot event and clears the first-boot flag. onStop
 * stops the lifecycle, and onDestroy destroys every ad the controller holds.
 */
public class SGSplashActivity extends
        InterstitialBackActivity implements InterstitialListener {

    private static final String TAG = SGSplashActivity.class.getSimpleName();

    private AdLifecycle adController = new AdLifecycle(this);
    private MoPubAdController interstitialAd;
    private boolean firstBoot;

    @Override
    protected Class<? extends Activity> getTargetActivityClass() {
        return getResources().getBoolean(
                R.bool.capabilities__show_tabs_in_dashboard) ? DashboardTabActivity.class
                : DashboardActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AdHandler createAdUnit(String unitId) {
        // The same controller is reused, so the first unitId wins and destroyAll in onDestroy
        // covers everything it created.
        if (interstitialAd == null) {
            String beadSid = getString(R.string.bead_sid_splash);
            interstitialAd = new MoPubAdController(this, unitId, beadSid);
        }
        return interstitialAd;
    }

    @Override
    protected void onStart() {
        super.onStart();

        adController.start();
        setInterstitialListener(this);

        Context context = getApplicationContext();
        // Read before it is cleared below, so onInterstitialShown on this boot still logs
        // FirstSplashInterstitial.
        firstBoot = CacheSettings.isFirstBoot(context);
        AnalyticsTracker tracker = adController.getTracker();
        AnalyticsEvent e = new AnalyticsEvent();
        e.name = firstBoot ? "FirstTimeBoot" : "NormallyBoot";
        tracker.logEvent(e);
        if (firstBoot) {
            CacheSettings.setFirstBoot(context, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        adController.stop();
    }

    @Override
    public void onInterstitialShown() {
        AnalyticsTracker tracker = adController.getTracker();
        if (tracker != null) {
            AnalyticsEvent e = new AnalyticsEvent();
            e.name = firstBoot ? "FirstSplashInterstitial" : "SplashInterstitial";
            tracker.logEvent(e);
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyAll();
        }
        super.onDestroy();
    }

}
