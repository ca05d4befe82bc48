/*
 * Adapts a Flurry fullscreen ad space to the Ad contract. Loading and display go through the
 * static FlurryAds calls. Results arrive through the shared FlurrySpace, whose listener forwards
 * them to the package-private on* methods here, and those pass each result once to the load or
 * show listener.
 */
package com.velvanor.android.ads.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.velvanor.android.flurry.ads.FlurryAdManager;

public class FlurryAd implements Ad {

	private AdLoadListener listener;
	private AdShowListener showListener;
	private FlurrySpace space;
	
	private FlurryAd() {
	}
	
	FlurryAd(FlurrySpace space) {
		this.space = space;
	}
	
	private String getSpaceName() {
		return space.getSpaceName();
	}
	
	
	final void onReceived() {
		if (listener != null) {
			listener.onLoaded(this);
		}
		listener = null;
	}
	
	final void onFailedToReceive() {
		if (listener != null) {
			listener.onFailed(this);
		}
		listener = null;
	}
	
	final void onClosed() {
		if (showListener != null) {
			showListener.onClosed(this);
		}
		showListener = null;
	}
	
	/**
	 * Leaves the show listener in place, so the close that follows still reaches it.
	 */
	final void onAppExit() {
		if (showListener != null) {
			showListener.onLeftApplication(this);
		}
	}

	@Override
	public void cancelPending() {
		// TODO: どうやるか考える
	}

	@Override
	public boolean load(Activity activity, AdLoadListener listener) {
		FlurryAdManager fam = FlurryAdManager.getInstance();
		// Returning false before the listener is stored means no callback follows, and FallbackAd
		// relies on that.
		if (!fam.canShowAds() || TextUtils.isEmpty(getSpaceName())) {
			return false;
		}
		// Makes this the ad that receives the space's callbacks; several FlurryAd objects can
		// share one space, and the last one to load gets them.
		space.setAd(this);
		this.listener = listener;
		FrameLayout wrapper = new FrameLayout(activity);
		FlurryAds.fetchAd(activity, getSpaceName(), wrapper, FlurryAdSize.FULLSCREEN);
		return true;
	}

	@Override
	public boolean show(Activity activity, AdShowListener listener) {
		if (!isReady()) {
			return false;
		}
		this.showListener = listener;
		FrameLayout wrapper = new FrameLayout(activity);
		FlurryAds.displayAd(activity, space.getSpaceName(), wrapper);
		return true;
	}

	@Override
	public boolean isReady() {
		FlurryAdManager fam = FlurryAdManager.getInstance();
		if (!fam.canShowAds()) {
			return false;
		}
		return FlurryAds.isAdReady(space.getSpaceName());
	}

	@Override
	public void destroy() {
	}

}
