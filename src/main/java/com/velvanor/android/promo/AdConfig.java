/*
 * Holds the publisher ID, API key and optional native and banner configurations that AdLoader
 * reads directly through package access, with setters returning this so calls can be chained.
 */
package com.velvanor.android.promo;

import com.velvanor.android.interstitial.BannerConfig;
import com.velvanor.android.update.UpdateConfig;

public class AdConfig {

    // package scope
    String publisherId;
    String apiKey;
    UpdateConfig nativeConfig;
    BannerConfig bannerConfig;

    public AdConfig() {
    }

    /**
     * Copies field by field, so the two config objects are shared with cfg, not rebuilt.
     */
    public AdConfig(AdConfig cfg) {
        publisherId = cfg.publisherId;
        apiKey = cfg.apiKey;
        nativeConfig = cfg.nativeConfig;
        bannerConfig = cfg.bannerConfig;
    }

    /**
     * Stores a new BannerConfig constructed from the argument rather than the argument itself, and
     * null clears it.
     */
    public AdConfig setBannerConfig(BannerConfig config) {
        bannerConfig = config != null ? new BannerConfig(config) : null;
        return this;
    }

    public AdConfig setNativeConfig(UpdateConfig config) {
        nativeConfig = config != null ? new UpdateConfig(config) : null;
        return this;
    }

    public AdConfig setPublisherId(String id) {
        publisherId = id;
        return this;
    }

    public AdConfig setApiKey(String key) {
        apiKey = key;
        return this;
    }
}
