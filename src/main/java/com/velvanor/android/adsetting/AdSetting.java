package com.velvanor.android.adsetting;

/**
 * Settings of one flip placement of the house interstitial network: whose ads it shows, and its
 * own value, the spot of the house-ad feed it shows them in (null: the placement is off).
 */
public class AdSetting {

  public String publisherId;

  public String apiKey;

  public String value;

  public AdSetting() {
  }

  public AdSetting(AdSetting setting) {
    publisherId = setting.publisherId;
    apiKey = setting.apiKey;
    value = setting.value;
  }
}
