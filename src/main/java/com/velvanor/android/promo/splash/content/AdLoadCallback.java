package com.velvanor.android.promo.splash.content;

/**
 * Tells whether the gate's ad is available.
 */
public interface AdLoadCallback {

    void onResult(boolean available);
}
