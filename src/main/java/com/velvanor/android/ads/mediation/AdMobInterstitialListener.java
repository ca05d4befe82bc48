/*
 * Receives the AdMob callbacks for one request and passes them to the mediation listeners. The
 * load listener is reported to at most once and then dropped. The show listener, set by
 * AdMobInterstitial.show, is dropped after a close but kept after the user leaves the app, so the
 * later close still reaches it.
 */
package com.velvanor.android.ads.mediation;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class AdMobInterstitialListener extends AdListener {

	final AdMobInterstitial owner;
	private InterstitialAd ad;
	private AdShowListener showListener;
	private AdLoadListener loadListener;
	
	@SuppressWarnings("unused")
	private AdMobInterstitialListener(AdMobInterstitial owner) {
		this.owner = owner;
	}
	
	/**
	 * ad identifies this listener's request when it is compared with owner.loadingAd.
	 */
	AdMobInterstitialListener(AdMobInterstitial owner, InterstitialAd ad, AdLoadListener loadListener) {
		this.owner = owner;
		this.ad = ad;
		this.loadListener = loadListener;
	}
	
	void setShowListener(AdShowListener showListener) {
		this.showListener = showListener;
	}
	
	
	

	@Override
	public void onAdClosed() {
		if (showListener != null) {
			showListener.onClosed(owner);
		}
		showListener = null;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Clears loadingAd only when it is still this request, so a failure from a replaced
		// request leaves the newer one tracked.
		if (owner.loadingAd == ad) {
			owner.loadingAd = null;
		}
		if (loadListener != null) {
			loadListener.onFailed(owner);
		}
		loadListener = null;
	}

	@Override
	public void onAdLeftApplication() {
		if (showListener != null) {
			showListener.onLeftApplication(owner);
		}
	}

	@Override
	public void onAdLoaded() {
		if (owner.loadingAd == ad) {
			owner.loadingAd = null;
		}
		// Set unconditionally, so a late success from an older request still becomes the shown ad,
		// together with this listener, which hears that ad's close.
		owner.loadedAd = ad;
		owner.listener = this;
		if (loadListener != null) {
			loadListener.onLoaded(owner);
		}
		loadListener = null;
	}

	@Override
	public void onAdOpened() {
	}

	
	
}
