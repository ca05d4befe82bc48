/*
 * Wraps one MoPubView as a LoadableAd and listens to its banner callbacks. The view is created in
 * the constructor, and load starts a request. The first success or failure is passed once to the
 * listener set beforehand, and getView exposes the view only after a success.
 */
package com.velvanor.android.ads.mopub;

import android.content.Context;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;
import com.velvanor.android.ad.AdLoadListener;
import com.velvanor.android.ad.LoadableAd;

public class MoPubBanner implements BannerAdListener, LoadableAd {

	private MoPubView view;
	private AdLoadListener listener;
	private boolean loaded;
	
	@SuppressWarnings("unused")
	private MoPubBanner() {
		
	}

	public MoPubBanner(Context context, String adUnitId) {
		view = new MoPubView(context);
		view.setAdUnitId(adUnitId);
		view.setBannerAdListener(this);
	}
	
	@Override
	public View getView() {
		// loaded is never reset, so after one success the view stays exposed even if later
		// refreshes fail.
		return loaded ? view : null;
	}

	@Override
	public void setListener(AdLoadListener listener) {
		// Must be set before load for the listener to hear that request's result.
		this.listener = listener;
	}

	@Override
	public void load() {
		// FIXME: このあたりは外せるようにする
		view.loadAd();
	}

	@Override
	public void release() {
		if (view != null) {
			view.destroy();
		}
	}

	@Override
	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		// TODO: 何かする(errorCodeも通知)
		if (listener != null) {
			listener.onFailed(this);
			listener = null;
		}
		
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		this.loaded = true;
		if (listener != null) {
			listener.onLoaded(this);
			listener = null;
		}
	}
	
	/**
	 * Lets subclasses reach the wrapped view.
	 */
	protected MoPubView getMoPubView() {
		return this.view;
	}
}
