package com.velvanor.android.loader;

/**
 * Receives what the loader found: the splash's ad placement, or null.
 */
public interface ResultCallback {

    void onResult(String result);
}
