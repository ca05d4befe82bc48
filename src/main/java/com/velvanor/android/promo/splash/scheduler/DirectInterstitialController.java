/*
 * Adapts a single mediation Ad to the scheduler. Load and show callbacks from the Ad become
 * onAdRequested, onAdPrepared, onAdPresented, onAdAbsent and onAdDismissed events, and the
 * scheduler's showAd, showAdOrFallBack and dismiss calls drive the Ad. attach must run first,
 * since every later call uses the stored scheduler.
 */
package com.velvanor.android.promo.splash.scheduler;

import android.app.Activity;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdLoadListener;
import com.velvanor.android.ads.mediation.AdShowListener;

public class DirectInterstitialController implements AdLoadListener, AdShowListener, AdPresenter {

    private Ad adSource;
    private Activity activity;

    @SuppressWarnings("unused")
    private DirectInterstitialController() {
    }

    public DirectInterstitialController(Activity activity, Ad ad, Continuation onComplete) {
        this.activity = activity;
        this.adSource = ad;
        this.onComplete = onComplete;
    }

    @Override
    public void showAd() {
        if (adSource.isReady() && adSource.show(activity, this)) {
            scheduler.onAdPresented();
        }
    }

    private SplashScheduler scheduler;
    private Continuation onComplete;

    @Override
    public void attach(SplashScheduler scheduler) {
        this.scheduler = scheduler;
        // A null ad, or a load call returning false, is reported as absent at once.
        boolean absent = adSource == null || !adSource.load(activity, this);
        if (absent) {
            scheduler.onAdAbsent();
        } else {
            scheduler.onAdRequested();
        }
    }

    @Override
    public void onClosed(Ad ad) {
        scheduler.onAdDismissed();
    }

    @Override
    public void onFailed(Ad ad) {
        scheduler.onAdAbsent();
    }

    @Override
    public void onLoaded(Ad ad) {
        scheduler.onAdPrepared();
    }

    @Override
    public void onLeftApplication(Ad ad) {

    }

    @Override
    public void showAdOrFallBack() {
        // Unlike showAd, a failed or unready show here reports absent, which lets the scheduler
        // start the main activity.
        if (adSource.isReady() && adSource.show(activity, this)) {
            scheduler.onAdPresented();
        } else {
            scheduler.onAdAbsent();
        }
    }

    @Override
    public void dismiss() {
        if (adSource != null) {
            adSource.destroy();
        }
        // Runs the completion after destroying the ad, whether or not the ad was ever shown.
        onComplete.proceed();
    }
}
