/*
 * Stand-in for Google mobile ads' interstitial (an ad service that isn't served here). loadAd
 * fills or fails as standin.AdFill decides, after the request; show puts up a placeholder dialog
 * that says it is an ad: onAdOpened, then onAdClosed when it is closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdFill;

public final class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final String unit = adUnitId;
		AdFill.post(() -> {
			loaded = AdFill.fills(unit);
			if (listener == null) {
				return;
			}
			if (loaded) {
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdFill.showInterstitial(context, adUnitId, () -> {
			if (listener != null) {
				listener.onAdClosed();
			}
		});
		if (listener != null) {
			listener.onAdOpened();
		}
	}
}
