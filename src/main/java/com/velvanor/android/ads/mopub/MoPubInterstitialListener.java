/*
 * Bridges the MoPub interstitial callbacks for one load request to the mediation listeners of its
 * MoPubInterstitialAd. The load listener hears at most one result and is then dropped. The show
 * listener, set by the owner's show, hears the dismissal and is then cleared. Clicked and shown
 * events are ignored.
 */
package com.velvanor.android.ads.mopub;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;
import com.velvanor.android.ads.mediation.AdLoadListener;
import com.velvanor.android.ads.mediation.AdShowListener;

class MoPubInterstitialListener implements InterstitialAdListener {

	final MoPubInterstitialAd owner;
	private AdShowListener showListener;
	private AdLoadListener loadListener;
	
	public MoPubInterstitialListener(MoPubInterstitialAd owner, AdLoadListener loadListener) {
		this.owner = owner;
		this.loadListener = loadListener;
	}
	
	void setShowListener(AdShowListener showListener) {
		this.showListener = showListener;
	}
	
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (showListener != null) {
			showListener.onClosed(owner);
		}
		showListener = null;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		// A failure clears loadingAd only when that request is still the current one, so a newer
		// pending request stays tracked.
		if (owner.loadingAd == interstitial) {
			owner.loadingAd = null;
		}
		if (loadListener != null) {
			loadListener.onFailed(owner);
		}
		loadListener = null;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// A result from a cancelled or replaced request does not become loadedAd, and its load
		// listener hears onFailed. A loaded ad that was never shown is destroyed when replaced.
		if (owner.loadingAd == interstitial) {
			// Evaluated before loadedAd is replaced, so it tests the previous ad.
			if (owner.isReady()) {
				owner.loadedAd.destroy();
			}
			owner.loadingAd = null;
			owner.loadedAd = interstitial;
			owner.listener = this;
		}
		// Checks loadedAd rather than a flag, so the report matches whether this interstitial was
		// adopted above.
		if (loadListener != null && owner.loadedAd == interstitial) {
			loadListener.onLoaded(owner);
		} else if (loadListener != null) {
			loadListener.onFailed(owner);
		}
		loadListener = null;
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
	}

	
}
