/*
 * Empty BannerSettings subtype that BaseApplication subclasses return from createBannerSettings.
 */
package com.velvanor.android.promo;

public class DefaultBannerSettings extends BannerSettings {

    public DefaultBannerSettings() {
    }

}
