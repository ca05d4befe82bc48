package com.velvanor.android.promo.splash;

/**
 * Recognizes the first launch.
 *
 */
public interface FirstLaunchPolicy {

    /**
     * tells if the client is at first launch.
     * 
     * @return true if it is the first launch.
     */
    boolean isFirstLaunch();

    /**
     * record that the launch has occurred.
     */
    void markLaunched();
}
