/*
 * Base FlurryAdListener that ignores every event and allows display, so subclasses override only
 * the callbacks they need.
 */
package com.velvanor.android.flurry.ads;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;

public class DefaultAdListener implements FlurryAdListener {
	@Override
	public void spaceDidReceiveAd(String adSpace) {
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		// FlurryAdManager's fallback listener overrides this to return false and refuse display.
		return true;
	}

	public void onRenderFailed(String adSpace) {
	}

	public void onRendered(String adSpace) {
	}

	public void onAdClosed(String adSpace) {
	}

	public void onAdClicked(String adSpace) {
	}
	
	public void onAdOpened(String adSpace) {
	}

	@Override
	public void onApplicationExit(String adSpace) {
		
	}

	@Override
	public void onVideoCompleted(String adSpace) {
		
	}
}
