package com.velvanor.android.promo.splash;

/**
 * an abstract decision point.
 * 
 *
 */
public interface SplashNavigator {

    /**
     * Default handling of both outcomes only ensures the scheduler exists.
     */
    void onAdAvailable();

    void onAdUnavailable();

    void finishActivity();
}
