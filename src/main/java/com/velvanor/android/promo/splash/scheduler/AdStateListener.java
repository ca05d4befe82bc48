package com.velvanor.android.promo.splash.scheduler;

/**
 *
 * Actions requested by the splash scheduler.
 * To be implemented by the object presenting the ad.
 * 
 *
 */
public interface AdStateListener {

	/**
	 * present the ad if it is ready.
	 */
	void showAd();

	/**
	 * present the ad right now, or report it as absent if that is not possible.
	 */
	void showAdOrFallBack();

	/**
	 * release the ad and continue past the splash.
	 */
	void dismiss();
}
