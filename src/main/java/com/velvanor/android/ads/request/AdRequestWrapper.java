package com.velvanor.android.ads.request;

import android.content.Context;

import com.velvanor.android.ads.request.loader.AdLoaderRegistry;
import com.velvanor.core.config.AdConfig;

public class AdRequestWrapper {

  private final AdConfig config;

  public AdRequestWrapper(AdConfig config) {
    this.config = config;
  }

  /**
   * A request for the placement, or null when the placement is not configured.
   */
  public static AdRequestWrapper newAdRequest(Context context, AdType type) {
    AdConfig config = AdLoaderRegistry.getInstance().getAdConfig(context, type);
    return config == null ? null : new AdRequestWrapper(config);
  }

  public AdConfig getConfig() {
    return config;
  }
}
