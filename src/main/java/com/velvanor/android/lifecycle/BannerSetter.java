package com.velvanor.android.lifecycle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives an activity's lifecycle; attachBanner and detachBanner put the banner into the
 * activity's container and take it out again.
 */
public interface BannerSetter {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void attachBanner(Activity activity);

    void detachBanner(Activity activity);

    void onPause(Activity activity);

    void onSaveState(Activity activity, Bundle outState);

    void onConfigChanged(Activity activity, Configuration newConfig);

    void onDestroy(Activity activity);
}
