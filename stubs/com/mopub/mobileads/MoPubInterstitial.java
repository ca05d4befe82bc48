/*
 * Stand-in for MoPub's interstitial (the MoPub ad SDK, an ad service that isn't served here).
 * load fills or fails as standin.AdFill decides; show puts up a placeholder dialog that says it is
 * an ad, and its close reports the dismissal. Where MoPub's server would name a custom event for a
 * unit, the system property "standin.mopub.customevent.<unit id>" does, as "class.Name?key=value&..."
 * (the part after '?' becomes the server extras): that class is loaded by name and runs the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import standin.AdFill;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private CustomEventInterstitial customEvent;
	private boolean ready;
	private boolean destroyed;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		String custom = adUnitId == null ? null : System.getProperty("standin.mopub.customevent." + adUnitId);
		if (custom != null) {
			loadCustomEvent(custom);
			return;
		}
		AdFill.post(() -> {
			if (AdFill.fills(adUnitId)) {
				loaded();
			} else {
				failed(MoPubErrorCode.NETWORK_NO_FILL);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public boolean show() {
		if (!ready || destroyed) {
			return false;
		}
		ready = false;
		if (customEvent != null) {
			customEvent.showInterstitial();
			return true;
		}
		AdFill.showInterstitial(activity, adUnitId, this::dismissed);
		if (listener != null) {
			listener.onInterstitialShown(this);
		}
		return true;
	}

	public void destroy() {
		destroyed = true;
		ready = false;
		if (customEvent != null) {
			customEvent.onInvalidate();
			customEvent = null;
		}
	}

	private void loaded() {
		if (destroyed) {
			return;
		}
		ready = true;
		if (listener != null) {
			listener.onInterstitialLoaded(this);
		}
	}

	private void failed(MoPubErrorCode code) {
		if (!destroyed && listener != null) {
			listener.onInterstitialFailed(this, code);
		}
	}

	private void dismissed() {
		if (!destroyed && listener != null) {
			listener.onInterstitialDismissed(this);
		}
	}

	private void loadCustomEvent(String spec) {
		String[] parts = spec.split("\\?", 2);
		Map<String, String> serverExtras = new HashMap<String, String>();
		if (parts.length > 1) {
			for (String pair : parts[1].split("&")) {
				String[] kv = pair.split("=", 2);
				serverExtras.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		try {
			Constructor<?> ctor = Class.forName(parts[0]).getDeclaredConstructor();
			ctor.setAccessible(true);
			customEvent = (CustomEventInterstitial) ctor.newInstance();
		} catch (ReflectiveOperationException e) {
			failed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}
		customEvent.loadInterstitial(activity, new CustomEventInterstitial.CustomEventInterstitialListener() {
			@Override
			public void onInterstitialLoaded() {
				loaded();
			}

			@Override
			public void onInterstitialFailed(MoPubErrorCode errorCode) {
				failed(errorCode);
			}

			@Override
			public void onInterstitialShown() {
				if (listener != null) {
					listener.onInterstitialShown(MoPubInterstitial.this);
				}
			}

			@Override
			public void onInterstitialDismissed() {
				dismissed();
			}

			@Override
			public void onLeaveApplication() {
			}
		}, new HashMap<String, Object>(), serverExtras);
	}
}
