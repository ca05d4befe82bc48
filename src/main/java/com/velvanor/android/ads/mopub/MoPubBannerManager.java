/*
 * Puts one MoPub banner into a container view of an activity and removes it again. The container
 * is found by the container id or passed in directly. A weak map keyed by container records the
 * banner for each container, so attaching twice to the same container does nothing, and detaching
 * destroys exactly that banner. An optional BannerGate can refuse attachment, and the lifecycle
 * callbacks do nothing.
 */
package com.velvanor.android.ads.mopub;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;
import com.velvanor.android.lifecycle.ActivityEvents;
import com.velvanor.android.lifecycle.ActivityLifecycleHook;
import com.velvanor.android.lifecycle.BannerGate;
import com.velvanor.android.lifecycle.BannerSetter;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class MoPubBannerManager implements ActivityLifecycleHook, BannerSetter, ActivityEvents {

	private String adUnitId; 
	private int containerId;
	
	/**
	 * The container key and the banner value are both held weakly, so the map itself keeps no view
	 * or activity alive.
	 */
	private WeakHashMap<ViewGroup, WeakReference<MoPubView>> banners = new WeakHashMap<ViewGroup, WeakReference<MoPubView>>();
	private MoPubView getBanner(ViewGroup container) {
		return findBanner(container, false);
	}
	/**
	 * With remove true the entry is also taken out of the map, as detach needs. In both cases null
	 * is returned when there is no entry or its banner was collected.
	 */
	private MoPubView findBanner(ViewGroup container, boolean remove) {
		WeakReference<MoPubView> ref = null;
		if (remove) {
			ref = this.banners.remove(container);
		} else {
			ref = this.banners.get(container);
		}
		if (ref == null) {
			return null;
		}
		return ref.get();
	}
	
	public static boolean isMoPubAvailable() {
		return MoPubAvailability.isAvailable();
	}
	
	
	@SuppressWarnings("unused")
	private MoPubBannerManager() {
		
	}
	
	public MoPubBannerManager(String adUnitId, int containerId) {
		// TODO: テスト環境でテスト用のユニットIDかのチェック
		this.adUnitId = adUnitId;
		this.containerId = containerId;
	}
	
	private BannerGate gate;
	/**
	 * Without a gate every attach is allowed; otherwise the gate decides for this manager.
	 */
	private boolean canShow() {
		if (gate == null) {
			return true;
		}
		return gate.allow(this);
	}
	/**
	 * Returns null when the id is not in the layout or names a view that is not a ViewGroup, and
	 * attach and detach then do nothing.
	 */
	private ViewGroup findContainer(Activity activity) {
		View v = activity.findViewById(this.getContainerId());
		if (v instanceof ViewGroup) {
			return (ViewGroup) v;
		}
		return null;
	}
	/**
	 * Affects only later lookups; banners already attached stay recorded under their old
	 * container.
	 */
	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}
	@Override
	public void attachBanner(Activity activity) {
		ViewGroup container = this.findContainer(activity);
		this.attachBanner(activity, container);
	}

	
	@Override
	public void onConfigChanged(Activity activity, Configuration newConfig) {
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
	}
	
	@Override
	public void attachBanner(Activity activity, ViewGroup container) {
		if (!MoPubBannerManager.isMoPubAvailable()) {
			// なにもしない
			return;
		}
		if (container == null) {
			return;
		}
		
		if (!this.canShow()) {
			return;
		}
		MoPubView bv = this.getBanner(container);
		if (bv != null) {
			// すでに広告を出している
			return;
		}
		
		// The banner is recorded before loadAd, so a repeated attach during the load finds it and
		// returns.
		MoPubView banner = new MoPubView(activity);
		banner.setAdUnitId(adUnitId);
		container.addView(banner);
		this.banners.put(container, new WeakReference<MoPubView>(banner));
		banner.loadAd();
	}

	@Override
	public void setGate(BannerGate gate) {
		this.gate = gate;
	}
	public int getContainerId() {
		return containerId;
	}
	
	
	@Override
	public void detachBanner(Activity activity) {
		ViewGroup container = this.findContainer(activity);
		this.detachBanner(activity, container);
	}

	
	@Override
	public void onSaveState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void detachBanner(Activity activity, ViewGroup container) {
		if (!MoPubBannerManager.isMoPubAvailable()) {
			// なにもしない
			return;
		}
		if (container == null) {
			return;
		}
		MoPubView banner = this.findBanner(container, true);
		if (banner != null) {
			container.removeView(banner);
			banner.destroy();
		}
	}
	
	
	@Override
	public void onPause(Activity activity) {
	}
	

	@Override
	public void onPause(Activity activity, ViewGroup container) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onResume(Activity activity, ViewGroup container) {
	}
	@Override
	public void onDestroy(Activity activity) {
		
	}

}
