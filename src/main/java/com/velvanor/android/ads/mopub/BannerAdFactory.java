/*
 * Makes a MoPub banner that turns off auto-refresh once it has loaded, or returns null when no
 * unit id is given.
 */
package com.velvanor.android.ads.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.velvanor.android.ad.LoadableAd;

public class BannerAdFactory {

	public static LoadableAd create(Context context, String adUnitId) {
		if (TextUtils.isEmpty(adUnitId)) {
			return null;
		}
		return new MoPubNoRefreshBanner(context, adUnitId);
	}
}
