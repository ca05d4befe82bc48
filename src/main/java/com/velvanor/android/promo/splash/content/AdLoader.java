package com.velvanor.android.promo.splash.content;

import android.app.Activity;
import android.view.View;

import com.velvanor.android.view.SplashAdView;

/**
 * Shows the splash ad view, if the splash has one, before the splash goes on.
 */
public class AdLoader {

    /**
     * Without a view onComplete runs at once and the result is false; with one, the view shows
     * and onComplete runs once it is laid out.
     */
    public static boolean load(Activity activity, SplashAdView view, Runnable onComplete) {
        if (view == null) {
            onComplete.run();
            return false;
        }
        view.setVisibility(View.VISIBLE);
        view.post(onComplete);
        return true;
    }
}
