package com.velvanor.core.config;

import com.velvanor.android.interstitial.BannerConfig;

/**
 * The house-ad feed's config as the ad network's requests carry it.
 */
public class AdConfig extends BannerConfig {
}
