/*
 * Drives the splash flow: onStart asks the navigator to go on, and the default navigator creates
 * and starts the scheduler once, then shows the splash ad view. After that, continueAfterSplash
 * fetches ad info, builds an interstitial presenter and hands it to the launcher, which pairs it
 * with the scheduler. The presenter's dismiss runs launchMainActivity, which starts the intent
 * from createMainIntent, records the launch and calls the onMainLaunched hook. Subclasses swap the
 * navigator, placement, ad view and policy through the protected hooks.
 */
package com.velvanor.android.promo.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdMobProvider;
import com.velvanor.android.ads.mediation.AdProvider;
import com.velvanor.android.ads.mediation.FlurryAdProvider;
import com.velvanor.android.ads.mediation.NullProvider;
import com.velvanor.android.ads.mopub.MoPubProvider;
import com.velvanor.android.view.SplashAdView;
import com.velvanor.android.flurry.ads.AdSpaces;
import com.velvanor.android.loader.AsyncLoader;
import com.velvanor.android.loader.ResultCallback;
import com.velvanor.android.promo.ResourceUtil;
import com.velvanor.android.promo.splash.scheduler.AdPresenter;
import com.velvanor.android.promo.splash.scheduler.Continuation;
import com.velvanor.android.promo.splash.scheduler.DirectInterstitialController;
import com.velvanor.android.promo.splash.scheduler.TimeoutAdController;
import com.velvanor.android.promo.splash.content.AdBanner;
import com.velvanor.android.promo.splash.content.AdGate;
import com.velvanor.android.promo.splash.content.AdLoadCallback;

public abstract class SplashBaseActivity extends AdSupportActivity {

    private FirstLaunchPolicy launchPolicy;

	private AdGate adGate;

    /**
     * Both ad outcomes lead to the same ensureScheduler path, so the splash runs whether or not an
     * ad is found.
     */
    protected SplashNavigator defaultNavigator = new SplashNavigator() {

        @Override
        public void onAdAvailable() {
            ensureScheduler();
        }

        @Override
        public void onAdUnavailable() {
            ensureScheduler();
        }

        @Override
        public void finishActivity() {
            finish();
        }
    };

    SplashNavigator navigator = defaultNavigator;

    protected void setNavigator(SplashNavigator navigator) {
        // A null navigator restores the default instead of leaving the field null.
        this.navigator = navigator != null ? navigator : defaultNavigator;
    }

    protected void runNow(Runnable r) {
        r.run();
    }

    protected boolean isHomeIconReturn(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // A launch is a home-icon return only when the intent URI host is exactly homeiconret; a
        // null intent or URI counts as a normal launch.
        return data != null && "homeiconret".equals(data.getHost());
    }

    protected String getAdPlacement() {
        return null;
    }

    protected void loadAdThen(final Runnable runnable) {
        AsyncLoader.getInstance().load(this, new ResultCallback() {

            @Override
            public void onResult(String result) {
                // The loader's string result becomes the banner placement before the caller's
                // runnable runs.
                onAdInfoReceived(createAdBanner().withPlacement(result));
                runnable.run();
            }
        });
    }

    protected void onAdInfoReceived(AdBanner adBanner) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSplashContent();
    }

    protected SplashAdView getSplashAdView() {
        return null;
    }

    protected SplashNavigator getNavigator() {
        return navigator;
    }

    protected void navigateAfterStart() {
        navigator.onAdAvailable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        navigateAfterStart();
    }

    /** 
     * decides how to go on from the launch intent, creating and loading the ad gate once.
     */
    protected void handleLaunchIntent() {
        boolean returning = isHomeIconReturn(getIntent());
        // The gate is created only on a normal first pass; after that, a home-icon return just
        // shows the existing gate again.
        if (adGate == null) {
            if (returning) {
                navigator.onAdUnavailable();
            } else {
                adGate = createAdGate(getAdPlacement());
                // A true result from load finishes this activity through the navigator, while the
                // callback reports separately whether an ad is available.
                if (adGate.load(new AdLoadCallback() {

                    @Override
                    public void onResult(boolean available) {
                        if (available) {
                            navigator.onAdAvailable();
                        } else {
                            navigator.onAdUnavailable();
                        }
                    }
                })) {
                    navigator.finishActivity();
                }
            }
        } else {
            if (returning) {
                adGate.show();
            }
        }
    }

    protected void ensureScheduler() {
        // The null check keeps a repeated onStart from calling startScheduler twice, which would
        // throw.
        if (getScheduler() == null) {
            createDefaultScheduler();
            beginSplash();
        }
    }

    protected void beginSplash() {
        showSplashAd();
    }

    protected void showSplashAd() {
        // getSplashAdView returns null unless a subclass overrides it.
        loadSplashAd(getSplashAdView(), new Runnable() {

            @Override
            public void run() {
                continueAfterSplash();
            }
        });
    }

    protected void continueAfterSplash() {
        runNow(new Runnable() {

            @Override
            public void run() {
                showInterstitial();
            }
        });
    }

    protected boolean isInterstitialEnabled() {
        return true;
    }

    protected boolean canShowInterstitial() {
        // The first launch never gets an interstitial, since the launch flag is only written in
        // launchMainActivity.
        return !isFirstLaunch() && isInterstitialEnabled();
    }

    protected AdPresenter createInterstitialController() {
        Continuation onSuccess = new Continuation() {

            @Override
            public void proceed() {
                launchMainActivity();
            }
        };
        AdPresenter presenter;
        // Without an allowed or created ad, TimeoutAdController reports the ad absent at once, so
        // the scheduler starts the main activity when it reaches its should-start phase, at 2000
        // ms with default timings.
        if (!canShowInterstitial()) {
            presenter = new TimeoutAdController(onSuccess);
        } else {
            AdProvider adProvider = createAdSource();
            Ad ad = adProvider.create();
            if (ad == null) {
                presenter = new TimeoutAdController(onSuccess);
            } else {
                presenter = new DirectInterstitialController(this, ad, onSuccess);
            }
        }
        return presenter;
    }

    protected AdProvider createAdSource() {
        AdProvider src = null;
        // Sources are tried in a fixed order: the AdMob unit id, then the MoPub unit id, then the
        // Flurry space. An empty or missing value moves on to the next, and NullProvider is the
        // last resort.
        String interstitialAdId = ResourceUtil.getStringOrDefault(this, "admob_interstitial_unit_id_back", null);
        if (!TextUtils.isEmpty(interstitialAdId)) {
            src = new AdMobProvider(interstitialAdId);
        } else {
            interstitialAdId = ResourceUtil.getStringOrDefault(this, "mopub_interstitial_unit_id_back", null);
            if (!TextUtils.isEmpty(interstitialAdId)) {
                src = new MoPubProvider(interstitialAdId);
            } else {
                String flurrySpace = AdSpaces.resolveSplashSpace(this);
                if (!TextUtils.isEmpty(flurrySpace)) {
                    src = new FlurryAdProvider(flurrySpace);
                } else {
                    src = new NullProvider();
                }
            }
        }
        return src;
    }

    protected void showInterstitial() {
        loadAdThen(new Runnable() {

            @Override
            public void run() {
                AdPresenter presenter = createInterstitialController();
                // scheduleAd needs the scheduler made by ensureScheduler, which runs before this
                // chain.
                getLauncher().scheduleAd(presenter);
            }
        });
    }

    /**
     * called after the main activity has been started.
     */
    protected void onMainLaunched() {

    }

    /**
     * get the used first-launch policy.
     * 
     * @return policy object.
     */
    protected FirstLaunchPolicy getLaunchPolicy() {
        // Built lazily on first use and cached; createLaunchPolicy is called at most once while
        // the field stays set.
        if (launchPolicy == null) {
            launchPolicy = createLaunchPolicy();
        }

        return launchPolicy;
    }

    /**
     * create the launch policy object.
     * 
     * @return launch policy.
     */
    protected FirstLaunchPolicy createLaunchPolicy() {
        return new FirstLaunchRecorder(this);
    }

    /** 
     * start main activity, finish this one and record the launch.
     */
    protected void launchMainActivity() {
        startAndFinish(createMainIntent());
        // The launch is recorded after leaving, so the interstitial check for this run has already
        // read the old flag.
        getLaunchPolicy().markLaunched();
        onMainLaunched();
    }

    protected boolean isFirstLaunch() {
        return getLaunchPolicy().isFirstLaunch();
    }

    protected abstract Intent createMainIntent();
}
