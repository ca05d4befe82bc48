/*
 * Singleton that installs one dispatch listener on FlurryAds and routes each callback to the
 * listener registered for that ad space, so banners and splash ads share it. Registration is a
 * plain map where the latest listener for a space replaces earlier ones, and spaces with none fall
 * to a default that refuses display. Session start and end go to FlurryTracker. Whether the Flurry
 * classes exist is probed once and cached. The dispatcher is installed only by setApiKey, so that
 * call must come before callbacks arrive.
 */
package com.velvanor.android.flurry.ads;

import android.content.Context;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;

import com.velvanor.android.ads.flurry.FlurryTracker;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdManager {
	
	/**
	 * Created at class load; its field initializers call isFlurryAvailable, so the class probe
	 * runs here.
	 */
	private static FlurryAdManager instance = new FlurryAdManager();

    private Map<String, FlurryAdListener> listeners = new HashMap<String, FlurryAdListener>();
    /**
     * Null when the Flurry classes are absent, the same condition under which the dispatcher is
     * never installed.
     */
    private FlurryAdListener defaultListener = createDefaultListener();
    private FlurryAdListener dispatchListener = createDispatchListener();

    /**
     * No initializer, so the value cached while building the listeners above is not reset after
     * them.
     */
    private Boolean flurryAvailable;

    private FlurryAdManager() {
    }
    
    public static FlurryAdManager getInstance() {
    	return instance;
    }

	final FlurryAdListener listenerFor(String adSpace) {
		FlurryAdListener listener = getListener(adSpace);
		// Spaces nobody registered get defaultListener, which refuses display and ignores all
		// other events.
		return listener == null ? defaultListener : listener;
	}
	
	private FlurryAdListener createDefaultListener() {
		return !isFlurryAvailable() ? null : new DefaultAdListener() {
			@Override
			public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
				return false;
			}
		};
	}

	
	// Forwards every callback to the listener registered for the ad space
	private FlurryAdListener createDispatchListener() {
		// Null when Flurry is missing; it is only installed in setApiKey after the same
		// check.
		return !isFlurryAvailable() ? null : new FlurryAdListener() {
			
			@Override
			public void spaceDidReceiveAd(String adSpace) {
				listenerFor(adSpace).spaceDidReceiveAd(adSpace);
				
			}
			
			@Override
			public void spaceDidFailToReceiveAd(String adSpace) {
				listenerFor(adSpace).spaceDidFailToReceiveAd(adSpace);
				
			}
			
			@Override
			public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
				return listenerFor(adSpace).shouldDisplayAd(adSpace, type);
			}
			
			@Override
			public void onRenderFailed(String adSpace) {
				listenerFor(adSpace).onRenderFailed(adSpace);
			}
			
			@Override
			public void onRendered(String adSpace) {
				listenerFor(adSpace).onRendered(adSpace);
			}
			
			@Override
			public void onApplicationExit(String adSpace) {
				listenerFor(adSpace).onApplicationExit(adSpace);
			}
			
			@Override
			public void onAdClosed(String adSpace) {
				listenerFor(adSpace).onAdClosed(adSpace);
			}
			
			@Override
			public void onAdClicked(String adSpace) {
				listenerFor(adSpace).onAdClicked(adSpace);
			}

			@Override
			public void onAdOpened(String adSpace) {
				listenerFor(adSpace).onAdOpened(adSpace);
			}
			@Override
			public void onVideoCompleted(String adSpace) {
				listenerFor(adSpace).onVideoCompleted(adSpace);
			}
		};
	}

	public void initialize(Context context) {
    	FlurryTracker.getInstance().startSession(context);
    }
    
    public void setApiKey(String apiKey) {
    	// The tracker receives the key first; the dispatcher is installed only when the class
    	// probe succeeded.
    	FlurryTracker.getInstance().trySetApiKey(apiKey);

		if(isFlurryAvailable()) {
	    	FlurryAds.setAdListener(dispatchListener);
		}
    }
    
    public void registerListener(String adSpace, FlurryAdListener listener) {
		// A second call with the same space replaces the first listener, which then gets no more
		// callbacks.
		listeners.put(adSpace, listener);
    }
    
    public FlurryAdListener getListener(String adSpace) {
    	return listeners.get(adSpace);
    }
    
    public void detach(Context context) {
    	FlurryTracker.getInstance().endSession(context);
    }
    
    
    public boolean isFlurryAvailable() {
    	// null means not yet probed; after the first call the cached answer is returned without
    	// reflection.
    	if(flurryAvailable != null) {
    		return flurryAvailable;
    	}
    	
    	try {
			// Class.forName returns a class or throws, so success stores true and a missing class
			// stores false.
			flurryAvailable = Class.forName("com.flurry.android.FlurryAds") != null;
		} catch (ClassNotFoundException e) {
			flurryAvailable = false;
		}
    	
    	return flurryAvailable;
    }
    
    public boolean canShowAds() {
		// Both the classes and a ready tracker are needed; attach, detach, prepare and show all
		// check this first.
		return isFlurryAvailable() && FlurryTracker.getInstance().isReady();
    }
}
