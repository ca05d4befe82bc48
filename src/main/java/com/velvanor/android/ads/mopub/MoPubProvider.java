/*
 * Creates MoPub interstitials for one unit id, or returns null when the id is empty or the SDK is
 * absent. MoPubInterstitialAd's constructor is package-private, so code outside the package gets
 * one through here.
 */
package com.velvanor.android.ads.mopub;

import android.text.TextUtils;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdProvider;

public class MoPubProvider implements AdProvider {

	private String adUnitId; 
	
	@SuppressWarnings("unused")
	private MoPubProvider() {
		
	}
	
	public MoPubProvider(String adUnitId) {
		// TODO: テスト環境でテスト用のユニットIDかのチェック
		this.adUnitId = adUnitId;
	}
	
	@Override
	public Ad create() {
		if (TextUtils.isEmpty(this.adUnitId)) {
			return null;
		}
		
		if (MoPubAvailability.isAvailable()) {
			return new MoPubInterstitialAd(this.adUnitId);
		}
		return null;
	}

	

}
