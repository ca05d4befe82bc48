/*
 * Plain holder of the IDs and target container that BannerAdFactory chooses a banner from.
 */
package com.velvanor.android.promo;

public class BannerSettings {
    public String admobUnitId;
    public String flurryApiKey;
    public String flurryAdSpace;
    public String adViewId;

    public int containerId;
}
