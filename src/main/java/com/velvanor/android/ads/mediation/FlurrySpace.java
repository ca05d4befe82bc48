/*
 * Binds a Flurry space name to one listener, which register hands to FlurryAdManager, and to the
 * FlurryAd that last started a load, which receives the forwarded events.
 */
package com.velvanor.android.ads.mediation;

import com.flurry.android.FlurryAdListener;
import com.velvanor.android.flurry.ads.FlurryAdManager;

class FlurrySpace {
	private FlurryAdListener listener;
	private String spaceName;		// 広告スペース名
	FlurryAd ad;

	FlurrySpace(String spaceName) {
		listener = new FlurrySpaceListener(this);
		this.spaceName = spaceName;
	}
	
	String getSpaceName() {
		return spaceName;
	}
	
	void setAd(FlurryAd ad) {
		this.ad = ad;
	}
	
	void register() {
		FlurryAdManager fam = FlurryAdManager.getInstance();
		fam.registerListener(spaceName, listener);
	}
}
