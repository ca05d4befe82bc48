package com.velvanor.android.promo.splash.content;

import android.app.Activity;

/**
 * The splash's ad information for its activity: the placement the loader reported.
 */
public class AdBanner {

    private final Activity activity;
    private String placement;

    public AdBanner(Activity activity) {
        this.activity = activity;
    }

    public AdBanner build() {
        return this;
    }

    public AdBanner withPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public String getPlacement() {
        return placement;
    }
}
