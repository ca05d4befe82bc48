/*
 * Forwards the Flurry events for its space to whichever FlurryAd last loaded there. The spaceName
 * argument is not checked, and an event that arrives before any ad was set is dropped.
 */
package com.velvanor.android.ads.mediation;

import com.velvanor.android.flurry.ads.DefaultAdListener;

class FlurrySpaceListener extends DefaultAdListener {
	final FlurrySpace space;
	FlurrySpaceListener(FlurrySpace space) {
		this.space = space;
	}
	
	@Override
	public void onAdClosed(String spaceName) {
		if (space.ad != null) {
			space.ad.onClosed();
		}
	}

	@Override
	public void onApplicationExit(String spaceName) {
		if (space.ad != null) {
			space.ad.onAppExit();
		}
	}

	@Override
	public void spaceDidFailToReceiveAd(String spaceName) {
		if (space.ad != null) {
			space.ad.onFailedToReceive();
		}
	}

	@Override
	public void spaceDidReceiveAd(String spaceName) {
		if (space.ad != null) {
			space.ad.onReceived();
		}
	}
}
