package com.velvanor.android.promo.splash.content;

import android.app.Activity;

import com.velvanor.android.cache.SingleAdCache;

/**
 * Holds the popup ad of a splash placement, shown when the user comes back through the home icon.
 */
public class AdGate {

    private final AdConfig config;
    private final SingleAdCache cache = new SingleAdCache();

    public AdGate(AdConfig config) {
        this.config = config;
    }

    /**
     * Reports at once whether an ad could be made for the placement; the splash goes on either
     * way, so this never takes over (false).
     */
    public boolean load(AdLoadCallback callback) {
        callback.onResult(cache.loadAd((Activity) config.context, config.placement) != null);
        return false;
    }

    public void show() {
        cache.showAdForActivity((Activity) config.context);
    }
}
