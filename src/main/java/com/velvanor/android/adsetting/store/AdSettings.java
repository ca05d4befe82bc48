package com.velvanor.android.adsetting.store;

import com.velvanor.android.adsetting.AdSetting;

import java.util.EnumMap;
import java.util.Map;

/**
 * The ad settings of the flip placements, for this run of the app.
 */
public class AdSettings {

  private static final AdSettings instance = new AdSettings();

  private final Map<FlipType, AdSetting> settings = new EnumMap<FlipType, AdSetting>(FlipType.class);

  public static AdSettings getInstance() {
    return instance;
  }

  /**
   * The placement's setting; an empty one (the placement off) when none was put.
   */
  public synchronized AdSetting get(FlipType type) {
    AdSetting setting = settings.get(type);
    return setting != null ? setting : new AdSetting();
  }

  public synchronized void put(FlipType type, AdSetting setting) {
    settings.put(type, setting);
  }
}
