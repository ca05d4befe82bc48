/*
 * Picks a banner implementation from BannerSettings by checking the AdMob unit ID, then the ad
 * view ID, then the Flurry API key, and the first non-empty one decides. A zero containerId stops
 * every branch, and an AdMob ID only logs a warning. Any path that cannot build a banner returns
 * null, which BaseApplication replaces with a plain ActivityHelper.
 */
package com.velvanor.android.promo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvanor.android.lifecycle.BannerSetter;
import com.velvanor.android.flurry.ads.AdSpaces;
import com.velvanor.android.flurry.ads.FlurryAdManager;
import com.velvanor.android.flurry.ads.FlurryBanner;
import com.velvanor.android.ads.mopub.MoPubBannerManager;

public class BannerAdFactory {
    private static final String TAG = "BannerAdUtil";

    public static BannerSetter createBannerAd(Context context, BannerSettings settings) {
        BannerSetter bannerAd = null;
        // An AdMob ID never produces a banner: both of its branches only log.
        if (!TextUtils.isEmpty(settings.admobUnitId)) {
            if (settings.containerId == 0) {
                Log.w(TAG, "adViewContainerId is 0!");
            } else {
                Log.w(TAG, "admob banner mediation is no longer supported!");
            }
        } else if (!TextUtils.isEmpty(settings.adViewId)) {
            if (settings.containerId == 0) {
                Log.w(TAG, "adViewContainerId is 0!");
            } else {
                String adViewId = settings.adViewId;
                bannerAd = new MoPubBannerManager(adViewId, settings.containerId);
            }
        } else if (!TextUtils.isEmpty(settings.flurryApiKey)) {
            // The key readies Flurry's tracker and ad listener, without which the banner never shows.
            FlurryAdManager.getInstance().setApiKey(settings.flurryApiKey);
            if (settings.containerId == 0) {
                Log.w(TAG, "adViewContainerId is 0!");
            } else {
                // An explicit ad space wins; otherwise one is resolved from the context, and the
                // banner is built only if the result is non-empty.
                String flurryAppSpace = settings.flurryAdSpace;
                if (TextUtils.isEmpty(flurryAppSpace)) {
                    flurryAppSpace = AdSpaces.resolveBannerSpace(context);
                }
                if (TextUtils.isEmpty(flurryAppSpace)) {
                    Log.w(TAG, "flurryAdSpace is empty!");
                } else {
                    bannerAd = new FlurryBanner(flurryAppSpace, settings.containerId);
                }
            }
        }

        return bannerAd;
    }

    /**
     * Passes a null context to the main overload.
     */
    public static BannerSetter createBannerAd(BannerSettings defaultSettings) {
        return createBannerAd(null, defaultSettings);
    }
}
