package com.velvanor.android.ads.request.loader;

import android.content.Context;
import android.text.TextUtils;

import com.velvanor.android.ads.request.AdType;
import com.velvanor.android.adsetting.AdSetting;
import com.velvanor.android.adsetting.store.AdSettings;
import com.velvanor.android.adsetting.store.FlipType;
import com.velvanor.core.config.AdConfig;

/**
 * Turns the ad settings of a placement into the config its ads are loaded with.
 */
public class AdLoaderRegistry {

  private static final AdLoaderRegistry instance = new AdLoaderRegistry();

  public static AdLoaderRegistry getInstance() {
    return instance;
  }

  /**
   * Null when the placement's spot (its setting's value) is not set.
   */
  public AdConfig getAdConfig(Context context, AdType type) {
    AdSetting setting = AdSettings.getInstance().get(FlipType.valueOf(type.name()));
    if (TextUtils.isEmpty(setting.value)) {
      return null;
    }
    AdConfig config = new AdConfig();
    config.publisherId = setting.publisherId;
    config.apiKey = setting.apiKey;
    config.spot = setting.value;
    return config;
  }
}
