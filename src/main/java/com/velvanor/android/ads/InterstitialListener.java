package com.velvanor.android.ads;

/**
 * Hears that a BaseAdActivity put its interstitial on screen.
 */
public interface InterstitialListener {

	void onInterstitialShown();
}
