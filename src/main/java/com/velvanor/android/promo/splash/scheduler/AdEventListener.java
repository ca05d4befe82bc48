package com.velvanor.android.promo.splash.scheduler;

/**
 *
 * Invoked to notify the state of the advertisement.
 * To be implemented by the scheduler.
 * 
 *
 */
public interface AdEventListener {

	/**
	 * notify the ad is unavailable.
	 */
	void onAdAbsent();

	/**
	 * notify requesting the ad is started.
	 */
	void onAdRequested();

	/**
	 * notify the ad presentation is ready.
	 */
	void onAdPrepared();

	/**
	 * notify the ad is actually presented.
	 */
	void onAdPresented();

	/**
	 * notify the ad was closed.
	 */
	void onAdDismissed();
}
