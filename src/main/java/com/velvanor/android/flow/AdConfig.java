package com.velvanor.android.flow;

import android.app.Activity;

/**
 * An ad provider that a policy hands requests to.
 */
public interface AdConfig{

    public void showCalroNia(Activity activity, AdCallback callback);
    public void showExitPlacement(Activity activity);
    public void showOptionalAd(Activity activity, AdCallback callback);
    public void showOptionalPlacement(Activity activity);

}
