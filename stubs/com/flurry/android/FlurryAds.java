/*
 * Stand-in for Flurry's ads (an ad service that isn't served here). One global listener hears
 * every ad space, as in Flurry. fetchAd fills or fails as standin.AdFill decides, after the
 * request; displayAd asks shouldDisplayAd, then puts a placeholder that says it is an ad into the
 * container (a banner) or up as a dialog (full screen, closed with onAdClosed).
 */
package com.flurry.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import standin.AdFill;

public final class FlurryAds {

	private static FlurryAdListener listener;
	private static final Map<String, FlurryAdSize> ready = new HashMap<String, FlurryAdSize>();

	private FlurryAds() {
	}

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	public static void fetchAd(Context context, final String adSpace, ViewGroup container, final FlurryAdSize size) {
		AdFill.post(() -> {
			if (AdFill.fills(adSpace)) {
				ready.put(adSpace, size);
				if (listener != null) {
					listener.spaceDidReceiveAd(adSpace);
				}
			} else if (listener != null) {
				listener.spaceDidFailToReceiveAd(adSpace);
			}
		});
	}

	public static boolean isAdReady(String adSpace) {
		return ready.containsKey(adSpace);
	}

	public static void displayAd(Context context, final String adSpace, ViewGroup container) {
		FlurryAdSize size = ready.get(adSpace);
		if (size == null) {
			if (listener != null) {
				listener.onRenderFailed(adSpace);
			}
			return;
		}
		FlurryAdType type = size == FlurryAdSize.FULLSCREEN ? FlurryAdType.WEB_TAKEOVER : FlurryAdType.WEB_BANNER;
		if (listener != null && !listener.shouldDisplayAd(adSpace, type)) {
			return;
		}
		ready.remove(adSpace);
		if (type == FlurryAdType.WEB_BANNER) {
			View ad = AdFill.placeholder(context, adSpace);
			ad.setTag(adSpace);
			container.addView(ad);
			if (listener != null) {
				listener.onRendered(adSpace);
			}
		} else {
			AdFill.showInterstitial(context, adSpace, () -> {
				if (listener != null) {
					listener.onAdClosed(adSpace);
				}
			});
			if (listener != null) {
				listener.onAdOpened(adSpace);
			}
		}
	}

	public static void removeAd(Context context, String adSpace, ViewGroup container) {
		View ad = container.findViewWithTag(adSpace);
		if (ad != null) {
			container.removeView(ad);
		}
	}
}
