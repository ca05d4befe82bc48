package com.velvanor.android.interstitial;

/**
 * Whose house ads the feed is asked for: the publisher (null: the app's package), its key, and
 * the spot they are shown in (null: any).
 */
public class BannerConfig {

  public String publisherId;

  public String apiKey;

  public String spot;

  public BannerConfig() {
  }

  public BannerConfig(BannerConfig config) {
    publisherId = config.publisherId;
    apiKey = config.apiKey;
    spot = config.spot;
  }
}
