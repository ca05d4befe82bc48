package com.velvanor.android.lifecycle;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Activity events that concern one view group; a null view group stands for none in particular.
 */
public interface ActivityEvents {

    void attachBanner(Activity activity, ViewGroup container);

    void detachBanner(Activity activity, ViewGroup container);

    void onResume(Activity activity, ViewGroup container);

    void onPause(Activity activity, ViewGroup container);
}
