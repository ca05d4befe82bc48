/*
 * Lifecycle hook that shows a Flurry banner in a container view found by id in the activity. On
 * resume it starts the Flurry session and attaches. On pause it removes the ad and then ends the
 * session. attachBanner shows an ad that is already ready, or else registers a BannerListener and
 * fetches one. activeGroups keeps a container from being filled twice until a detach or failed
 * fetch clears it. An optional BannerGate, checked through canShow before fetching and again when
 * the ad arrives, can block display.
 */
package com.velvanor.android.flurry.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;

import com.velvanor.android.lifecycle.ActivityEvents;
import com.velvanor.android.lifecycle.ActivityLifecycleHook;
import com.velvanor.android.lifecycle.BannerGate;
import com.velvanor.android.lifecycle.BannerSetter;

import java.util.HashSet;
import java.util.Set;

public class FlurryBanner implements ActivityLifecycleHook, BannerSetter, ActivityEvents {
	
	// Containers that currently show or are fetching a banner
	Set<ViewGroup> activeGroups = new HashSet<ViewGroup>();
	
	private String adSpace;
	private BannerGate gate;
	private int containerId;
	
	/**
	 * Leaves adSpace null and containerId 0.
	 */
	private FlurryBanner(){	}
	
	public FlurryBanner(String adSpace, int containerId) {
		super();
		this.adSpace = adSpace;
		this.containerId = containerId;
	}
    
	private FlurryAdSize bannerSize(ViewGroup container) {
		// The container is ignored; every fetch asks for BANNER_BOTTOM.
		return FlurryAdSize.BANNER_BOTTOM;
	}
    
    final boolean canShow() {
		// With no gate set, display is always allowed.
		return gate == null ? true : gate.allow(this); 
	}
	
	private boolean isActive(ViewGroup container) {
		return activeGroups.contains(container);
	}
	
    private ViewGroup findContainer(Activity activity) {
		View v = activity.findViewById(getContainerId());
		// Returns null when the id is missing or not a ViewGroup, which makes attachBanner and
		// detachBanner do nothing.
		return v instanceof ViewGroup ? (ViewGroup) v : null;
	}
	
	public int getContainerId() {
		return this.containerId;
	}
	
	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}
	
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {	}

	@Override
	public void onConfigChanged(final Activity activity,
			Configuration newConfig) {
	}

	public void onRestoreState(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void attachBanner(final Activity activity, final ViewGroup container) {
    	// Marking the container active before the fetch makes a second attach during a pending
    	// fetch a no-op.
    	if(container != null && FlurryAdManager.getInstance().canShowAds() && canShow() && !isActive(container)) {
    		activeGroups.add(container);
    		
    		// A ready ad is displayed at once and no listener is registered for this call.
    		if(FlurryAds.isAdReady(adSpace)) {
    			FlurryAds.displayAd(activity, adSpace, container);
    		} else  {
    			BannerListener listener = new BannerListener(this, activity, container);
    			// This replaces any listener already registered for the space, so with two
    			// containers on one space only the latest gets callbacks.
    			FlurryAdManager.getInstance().registerListener(adSpace, listener);
    			FlurryAds.fetchAd(activity, adSpace, container, bannerSize(container));
    		}
    	}
	}

	@Override
	public void setGate(BannerGate gate) {
		this.gate = gate;
	}
	
	@Override
	public void onResume(Activity activity) {
    	// The session starts before attaching, so canShowAds inside attachBanner sees it.
    	FlurryAdManager.getInstance().initialize(activity);
    	
    	attachBanner(activity, findContainer(activity));
	}

	@Override
	public void onSaveState(Activity activity, Bundle outState) {
	}

	@Override
	public void detachBanner(final Activity activity, final ViewGroup container) {
		
		// When canShowAds is false nothing is removed and the container stays marked active.
		if(container != null && FlurryAdManager.getInstance().canShowAds()) {

			FlurryAds.removeAd(activity, adSpace, container);
			activeGroups.remove(container);
		}
	}
	
	@Override
	public void onPause(Activity activity) {
		// Hiding runs before the session ends, while the container is still found in this activity.
		detachBanner(activity, findContainer(activity));

		FlurryAdManager.getInstance().detach(activity);
	}

	@Override
	public void onResume(Activity activity, ViewGroup view) {
	}

	@Override
	public void onPause(Activity activity, ViewGroup view) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	@Override
	public void attachBanner(Activity activity) {
		// These no-container forms look the container up by containerId, so a missing view makes
		// them do nothing.
		attachBanner(activity, findContainer(activity));
	}

	@Override
	public void detachBanner(Activity activity) {
		detachBanner(activity, findContainer(activity));
	}

	@Override
	public void onDestroy(Activity activity) {
	}
}
