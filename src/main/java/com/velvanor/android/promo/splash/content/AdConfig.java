package com.velvanor.android.promo.splash.content;

import android.content.Context;

import com.velvanor.android.promo.ResourceUtil;

/**
 * The popup-ad placement a splash uses; by default the app's "bead_sid_splash" string, or none.
 */
public class AdConfig {

    final Context context;
    public final String placement;

    public AdConfig(Context context) {
        this(context, ResourceUtil.getStringOrDefault(context, "bead_sid_splash", null));
    }

    public AdConfig(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }
}
