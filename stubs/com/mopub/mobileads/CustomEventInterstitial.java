/*
 * Stand-in for MoPub's custom-event interstitial base (the MoPub ad SDK, an ad service that isn't
 * served here): the adapter class that MoPubInterstitial loads by name for a unit (see there).
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {

	public interface CustomEventInterstitialListener {
		void onInterstitialLoaded();

		void onInterstitialFailed(MoPubErrorCode errorCode);

		void onInterstitialShown();

		void onInterstitialDismissed();

		void onLeaveApplication();
	}

	protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras);

	protected abstract void showInterstitial();

	protected abstract void onInvalidate();
}
