/*
 * A MoPub banner that turns off auto-refresh each time an ad loads, so the view keeps the ad it
 * got.
 */
package com.velvanor.android.ads.mopub;

import android.content.Context;

import com.mopub.mobileads.MoPubView;

public class MoPubNoRefreshBanner extends MoPubBanner {

	public MoPubNoRefreshBanner(Context context, String adUnitId) {
		super(context, adUnitId);
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		banner.setAutorefreshEnabled(false);
		// before super.onBannerLoaded()
		super.onBannerLoaded(banner);
	}

	
}
