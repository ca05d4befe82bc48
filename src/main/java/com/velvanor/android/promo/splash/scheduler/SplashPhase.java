package com.velvanor.android.promo.splash.scheduler;

/**
 * Ordinal order is relied on by setPhase, which ignores any earlier phase; new values must keep
 * this order.
 */
enum SplashPhase {
	// showing splash image only.
	ShowSplashImage,
	// can present interstitial ad rather soon if the ad is ready.
	// won't present otherwise.
	// show splash image only otherwise.
	CanPresentAd,
	// start main activity if interstitial ad is not available.
	ShouldStartMainActivityIfNoAdAvailable,
	// start main activity, presenting interstitial ad even if it is not ready.
	ShouldStartMainActivityIfNoAdPresented, MainActivityStarted;
}
