/*
 * Gives every BannerSetter callback an empty body, so a subclass overrides only the events it
 * needs. onDestroy alone does something: it forwards to release, which is also empty here. A
 * subclass that overrides onDestroy without calling super skips release.
 */
package com.velvanor.android.lifecycle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A BannerSetter that does nothing; subclasses override what they need. A destroyed activity is
 * handed to release.
 */
public class ActivityHelper implements BannerSetter {

    public void release(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void attachBanner(Activity activity) {
    }

    @Override
    public void detachBanner(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onSaveState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onDestroy(Activity activity) {
        release(activity);
    }
}
