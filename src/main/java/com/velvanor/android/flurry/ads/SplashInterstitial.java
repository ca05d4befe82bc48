/*
 * Splash ad handler that fetches a fullscreen Flurry ad into a FrameLayout created for the fetch
 * and shows it only when asked. prepare registers an anonymous listener for the space through
 * FlurryAdManager and starts the fetch. A received ad is stored as a pendingDisplay runnable and
 * reported through callback.onReady, while a failed fetch or closed ad maps to onFailed or
 * onClosed. show runs that runnable, so it returns false until a fetch has succeeded.
 */
package com.velvanor.android.flurry.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

import com.velvanor.android.splash.AdCallback;
import com.velvanor.android.splash.AdHandler;

public class SplashInterstitial implements AdHandler {
	private static final String TAG = "SplashActivityFlurryInterstitial";

    String adSpace;
    public boolean debug;
	// Set once an ad was received; shows it when run
	Runnable pendingDisplay;
	
	@SuppressWarnings("unused")
	private SplashInterstitial(){}
	
	public SplashInterstitial(String adSpace) {
		super();
		this.adSpace = adSpace;
	}
	
	final void log(String msg) {
		// Output appears only when the public debug flag is set.
		if(this.debug) {
			Log.d(TAG, msg);
		}
	}
	
	@Override
	public boolean show() {
		boolean result = false;
		
		if(FlurryAdManager.getInstance().canShowAds()) {
			// pendingDisplay is never cleared here, so each later show call displays the ad again.
			if(pendingDisplay != null) {
				pendingDisplay.run();
				result = true;
			}
		}
		
		return result;
	}
	
	@Override
	public boolean prepare(final AdCallback callback, final Activity activity) {
		log("prepare");
		// true means the fetch started, not that an ad is ready; readiness arrives through
		// callback.onReady.
		boolean result;
		if(!FlurryAdManager.getInstance().canShowAds()) {
			result = false;
		} else {
			final FrameLayout layout = new FrameLayout(activity);
			
			FlurryAdListener listener = new FlurryAdListener() {
				
				@Override
				public void spaceDidReceiveAd(String adSpace) {
					log("spaceDidReceiveAd: " + adSpace);
					pendingDisplay = new Runnable() {
						
						@Override
						public void run() {
							// Uses the field, because the callback's adSpace parameter shadows it
							// inside the listener.
							FlurryAds.displayAd(activity, SplashInterstitial.this.adSpace, layout);
						}
					};
					
					callback.onReady();
				}
				
				@Override
				public void spaceDidFailToReceiveAd(String adSpace) {
					log("spaceDidFailToReceiveAd: " + adSpace);
					callback.onFailed();
				}
				
				@Override
				public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
					log("shouldDisplayAd: " + adSpace);
					// Always allows display, unlike the manager's default listener.
					return true;
				}
				
				@Override
				public void onRenderFailed(String adSpace) {
					log("onRenderFailed: " + adSpace);
					
				}
				
				@Override
				public void onRendered(String adSpace) {
					log("onRendered: " + adSpace);
					
				}
				
				@Override
				public void onApplicationExit(String adSpace) {
					log("onApplicationExit: " + adSpace);
				}
				
				@Override
				public void onAdClosed(String adSpace) {
					log("onAdClosed: " + adSpace);
					callback.onClosed();
				}
				
				@Override
				public void onAdClicked(String adSpace) {
					log("onAdClicked: " + adSpace);
					
				}
				
				@Override
				public void onAdOpened(String adSpace) {
					log("onAdOpened: " + adSpace);
				}
				
				@Override
				public void onVideoCompleted(String adSpace) {
					log("onVideoCompleted: " + adSpace);
					
				}
			};
			
			// This replaces any listener registered earlier for the same space name, including a
			// banner's.
			FlurryAdManager.getInstance().registerListener(adSpace, listener);
			FlurryAds.fetchAd(activity, adSpace, layout, FlurryAdSize.FULLSCREEN);
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void dismiss() {
	}

}
