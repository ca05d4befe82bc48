/*
 * Builds AdMob interstitials for one unit id, returning null instead when the id is empty so
 * callers can substitute another ad.
 */
package com.velvanor.android.ads.mediation;

import android.text.TextUtils;

public class AdMobProvider implements AdProvider {

	private String adUnitId;
	
	@SuppressWarnings("unused")
	private AdMobProvider() {
		
	}
	public AdMobProvider(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	@Override
	public Ad create() {
		if (TextUtils.isEmpty(adUnitId)) {
			return null;
		}
		return new AdMobInterstitial(adUnitId);
	}

}
