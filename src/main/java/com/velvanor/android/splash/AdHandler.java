package com.velvanor.android.splash;

import android.app.Activity;

/**
 * An interstitial prepared ahead and shown later, such as during a splash or on leaving a screen.
 */
public interface AdHandler {

	/**
	 * Starts fetching; true when a fetch started, the outcome then arrives through the callback.
	 */
	boolean prepare(AdCallback callback, Activity activity);

	/**
	 * Shows a prepared ad; false when none is ready.
	 */
	boolean show();

	void dismiss();
}
