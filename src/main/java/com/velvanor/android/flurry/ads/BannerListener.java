/*
 * Listener that a FlurryBanner registers for its ad space before fetching into one container. It
 * defers to the owner's gate, shows a received ad in its own container, and clears that
 * container's active mark on failure.
 */
package com.velvanor.android.flurry.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

class BannerListener extends DefaultAdListener {
	private Activity activity;
	private ViewGroup container;
    final FlurryBanner owner;
	
    @SuppressWarnings("unused")
	private BannerListener(FlurryBanner owner) {
		super();
		this.owner = owner;
	}
    
	BannerListener(FlurryBanner owner, Activity activity, ViewGroup container) {
		super();
		this.owner = owner;
		this.activity = activity;
		this.container = container;
	}

	@Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
    	return owner.canShow();
    }
	
	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		// Clears the active mark so a later attachBanner can retry this container.
		owner.activeGroups.remove(container);
	}
	
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		// The gate is checked again on arrival, since it may have closed while the fetch ran.
		if(owner.canShow()) {
			FlurryAds.displayAd(this.activity, adSpace, container);
		}
	}
}
