package com.velvanor.android.ads.mopub;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;
import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdLoadListener;
import com.velvanor.android.ads.mediation.AdShowListener;

/**
 * Keeps a pending request and a loaded one separately; cancelPending destroys only the pending
 * request.
 */
public class MoPubInterstitialAd implements Ad {

	// The listener of loadedAd, set by that listener when its load succeeds.
	MoPubInterstitialListener listener;
	MoPubInterstitial loadingAd;
	MoPubInterstitial loadedAd;
	private String adUnitId;
	
	@SuppressWarnings("unused")
	private MoPubInterstitialAd() {
		
	}
	MoPubInterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	
	
	@Override
	public void cancelPending() {
		if (this.loadingAd != null) {
			this.loadingAd.destroy();
			this.loadingAd = null;
		}
		
	}

	@Override
	public boolean load(Activity activity, AdLoadListener loadListener) {
		// A request still pending is destroyed; the new one takes its place.
		this.cancelPending();
		MoPubInterstitial ad = new MoPubInterstitial(activity, adUnitId);
		ad.setInterstitialAdListener(new MoPubInterstitialListener(this, loadListener));
		this.loadingAd = ad;
		ad.load();
		return true;
	}

	@Override
	public boolean show(Activity activity, AdShowListener showListener) {
		if (!this.isReady()) {
			return false;
		}
		this.listener.setShowListener(showListener);
		// The SDK's show result is passed through.
		return this.loadedAd.show();
	}

	@Override
	public boolean isReady() {
		// The SDK's own state, so an ad already shown is no longer ready.
		return this.loadedAd != null && this.loadedAd.isReady();
	}

	@Override
	public void destroy() {
		// Both pending and loaded interstitials are destroyed and the fields nulled, so a second
		// destroy does nothing.
		this.cancelPending();
		if (this.loadedAd != null) {
			this.loadedAd.destroy();
			this.loadedAd = null;
		}
	}

}
