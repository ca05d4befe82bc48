/*
 * Base splash activity that owns one SplashScheduler and one SplashLauncher, and offers helpers to
 * build ad objects and to leave the screen. onCreate creates the launcher. startScheduler, usually
 * reached through createDefaultScheduler, stores and starts the scheduler that the launcher later
 * reads through getScheduler. Leaving goes through startAndFinish, which starts the next activity,
 * finishes this one and turns off the transition animation.
 */
package com.velvanor.android.promo.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvanor.android.view.SplashAdView;
import com.velvanor.android.promo.splash.scheduler.SplashScheduler;
import com.velvanor.android.promo.splash.content.AdBanner;
import com.velvanor.android.promo.splash.content.AdConfig;
import com.velvanor.android.promo.splash.content.AdGate;
import com.velvanor.android.promo.splash.content.AdLoader;
import com.velvanor.android.promo.splash.content.SplashView;

public class AdSupportActivity extends Activity {

    /**
     * Only one scheduler may be set per activity; a second call throws, so callers check
     * getScheduler first.
     */
    protected void startScheduler(SplashScheduler scheduler) {
        if (this.scheduler != null) {
            throw new IllegalStateException("already started");
        }
        this.scheduler = scheduler;
        scheduler.start();
    }

    /**
     * start an activity and finish this one.
     *
     * @param activityClass
     */
    public void launchActivity(Class<? extends Activity> activityClass) {
        startAndFinish(intentFor(activityClass));
    }

    protected void disableTransition() {
        overridePendingTransition(0, 0);
    }

    protected boolean loadSplashAd(SplashAdView splashAd, Runnable onComplete) {
        return AdLoader.load(this, splashAd, onComplete);
    }

    protected Intent intentFor(Class<? extends Activity> activityClass) {
        return new Intent(this, activityClass);
    }

    protected AdBanner createAdBanner() {
        return new AdBanner(this).build();
    }

    protected SplashLauncher getLauncher() {
        return launcher;
    }

    private SplashLauncher launcher;

    private SplashScheduler scheduler;

    public SplashScheduler getScheduler() {
        return scheduler;
    }

    protected void createDefaultScheduler() {
        // Uses the default timings of 1000, 2000 and 5000 ms.
        startScheduler(new SplashScheduler());
    }

    protected void setSplashContent() {
        SplashView cv = new SplashView(this);
        setContentView(cv.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new SplashLauncher(this);
    }

    public void startAndFinish(Intent intent) {
        startActivity(intent);
        finish();
        // The zero-duration override comes after startActivity and finish so that neither switch
        // is animated.
        disableTransition();
    }

    protected AdGate createAdGate(String placement) {
        // A null or empty placement falls back to the AdConfig built from the context alone.
        AdConfig config = TextUtils.isEmpty(placement) ? new AdConfig(this) : new AdConfig(this, placement);
        return new AdGate(config);
    }
}
