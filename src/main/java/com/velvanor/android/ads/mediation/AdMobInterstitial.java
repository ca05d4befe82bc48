/*
 * Wraps an AdMob interstitial behind the Ad contract, creating a new SDK ad for each load. Each
 * request gets its own AdMobInterstitialListener. That listener tracks the request in flight
 * through loadingAd and, on success, sets loadedAd and listener. show then routes close events
 * through that listener.
 */
package com.velvanor.android.ads.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial implements Ad {

	// The listener of loadedAd, set by that listener when its load succeeds.
	AdMobInterstitialListener listener;
	InterstitialAd loadingAd;
	InterstitialAd loadedAd;
	private String adUnitId;
	
	@SuppressWarnings("unused")
	private AdMobInterstitial() {
		
	}
	public AdMobInterstitial(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	
	
	@Override
	public void cancelPending() {
		if (loadingAd != null) {
			
		}
		
	}

	@Override
	public boolean load(Activity activity, AdLoadListener loadListener) {
		// An empty or null unit id means no request starts, and false tells callers such as
		// FallbackAd that no callback will follow.
		if (TextUtils.isEmpty(adUnitId)) {
			return false;
		}
		AdRequest ar = new AdRequest.Builder().build();
		InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdUnitId(adUnitId);
		ad.setAdListener(new AdMobInterstitialListener(this, ad, loadListener));
		this.loadingAd = ad;
		ad.loadAd(ar);
		return true;
	}

	@Override
	public boolean show(Activity activity, AdShowListener showListener) {
		if (loadedAd == null) {
			return false;
		}
		// The shown ad's own listener reports its close, even when a newer load is in flight.
		listener.setShowListener(showListener);
		loadedAd.show();
		return true;
	}

	@Override
	public boolean isReady() {
		// Null until some request has loaded.
		return loadedAd != null && loadedAd.isLoaded();
	}

	@Override
	public void destroy() {
		cancelPending();
		this.loadingAd = null;
		this.loadedAd = null;
	}

}
