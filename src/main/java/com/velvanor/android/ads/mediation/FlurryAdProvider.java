/*
 * Registers one FlurrySpace per provider, only when the space name is non-empty and Flurry is
 * available. create hands that shared space to each new FlurryAd, or returns null when no space
 * was made.
 */
package com.velvanor.android.ads.mediation;

import android.text.TextUtils;

import com.velvanor.android.flurry.ads.FlurryAdManager;

public class FlurryAdProvider implements AdProvider {

	private FlurrySpace space;
	
	@SuppressWarnings("unused")
	private FlurryAdProvider() {
		
	}
	
	public FlurryAdProvider(String spaceName) {
		if (TextUtils.isEmpty(spaceName)) {
			return;
		}
		FlurryAdManager fam = FlurryAdManager.getInstance();
		if (fam.isFlurryAvailable()) {
			space = new FlurrySpace(spaceName);
			space.register();
		}
	}
	
	@Override
	public Ad create() {
		if (space == null) {
			return null;
		}
		return new FlurryAd(space);
	}

}
