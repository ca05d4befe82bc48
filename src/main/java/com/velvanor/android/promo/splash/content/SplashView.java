/*
 * Builds one centred TextView holding the app's label with its icon above it, both loaded from the
 * activity's ApplicationInfo.
 */
package com.velvanor.android.promo.splash.content;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The splash content: the app's icon over its name, centred.
 */
public class SplashView {

    private final Activity activity;

    public SplashView(Activity activity) {
        this.activity = activity;
    }

    public View build() {
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo info = activity.getApplicationInfo();
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(info.loadLabel(pm));
        // The icon takes the top slot, and intrinsic bounds size it to the drawable's own
        // dimensions, so no setBounds call is needed.
        view.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
        return view;
    }
}
