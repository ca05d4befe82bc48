/*
 * Plugs a MoPub custom interstitial event into an interstitial SDK: loadInterstitial picks an ad
 * type from the "type" server extra, looks up that type's config, builds an InterstitialAd on the
 * calling Activity and forwards the SDK's listener callbacks to MoPub. loadInterstitial must run
 * before showInterstitial, because showing uses the ad and show options stored during the load.
 * onInvalidate destroys the ad and clears the reference.
 */
package common.mopub.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.velvanor.android.ads.AdError;
import com.velvanor.android.ads.AdErrorCode;
import com.velvanor.android.ads.AdListener;
import com.velvanor.android.ads.AdShowOptions;
import com.velvanor.android.ads.InterstitialAd;
import com.velvanor.android.ads.ShowStyle;
import com.velvanor.android.ads.request.AdRequestWrapper;
import com.velvanor.android.ads.request.AdType;
import com.velvanor.android.ads.request.loader.AdLoaderRegistry;
import com.velvanor.core.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

class SGInterstitialAdapter extends CustomEventInterstitial {
	private static final String KeyAdType = "type";
	/**
	 * Show options shared by all instances, keyed by ad type; Backflip also sets the default
	 * display mode, while Middleflip keeps whatever the constructor gives.
	 */
	private static Map<AdType, AdShowOptions> showOptionsMap = new HashMap<AdType, AdShowOptions>();
	static {
		AdShowOptions options = new AdShowOptions(ShowStyle.OVERLAY);
		options.displayMode = AdShowOptions.DEFAULT_DISPLAY_MODE;
		showOptionsMap.put(AdType.Backflip, options);

		options = new AdShowOptions(ShowStyle.OVERLAY);
		showOptionsMap.put(AdType.Middleflip, options);
	}
	private InterstitialAd ad;
	private AdShowOptions showOptions;
	private AdType adType;

	private InterstitialAd getAd() {
		return ad;
	}

	private AdShowOptions getAdShowOptions() {
		return showOptions;
	}

	private void setupForAdType(AdType adType) {
		this.adType = adType;
		this.showOptions = showOptionsMap.get(adType);
	}

	/**
	 * Only "back" and "middle" are recognised. Any other key, including null, leaves adType and
	 * showOptions as they were, so on a fresh adapter adType stays null and the load fails.
	 */
	private void setupForAdType(String adTypeKey) {
		if ("back".equals(adTypeKey)) {
			setupForAdType(AdType.Backflip);
		} else if ("middle".equals(adTypeKey)) {
			setupForAdType(AdType.Middleflip);
		}
	}

	@Override
	protected void loadInterstitial(Context context,
			final CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {

		setupForAdType(serverExtras.get(KeyAdType));
		if (adType == null) {
			listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// Checks run in this order: an unknown type or missing config is reported as a
		// configuration error, then a context that is not an Activity is reported as unspecified,
		// because InterstitialAd is built on an Activity.
		AdConfig config = AdLoaderRegistry.getInstance().getAdConfig(context,
				adType);
		if (config == null) {
			listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		if (!(context instanceof Activity)) {
			listener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
			return;
		}

		AdRequestWrapper adRequest = new AdRequestWrapper(config);
		ad = new InterstitialAd((Activity) context);
		ad.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(InterstitialAd ad) {
				listener.onInterstitialDismissed();
			}

			@Override
			public void onFailedToReceiveAd(InterstitialAd ad, AdError error) {
				// Only the no-ad-available code maps to NETWORK_NO_FILL; every other SDK error
				// code becomes INTERNAL_ERROR.
				boolean noFill = error.getErrorCode() == AdErrorCode.ADVERTISEMENT_UNAVAILABLE;
				listener.onInterstitialFailed(noFill ? MoPubErrorCode.NETWORK_NO_FILL
						: MoPubErrorCode.INTERNAL_ERROR);
			}

			@Override
			public void onLeaveApplication(InterstitialAd ad) {
				listener.onLeaveApplication();
			}

			@Override
			public void onPresentScreen(InterstitialAd ad) {
				listener.onInterstitialShown();
			}

			@Override
			public void onReceiveAd(InterstitialAd ad) {
				listener.onInterstitialLoaded();
			}
		});
		ad.loadAd(adRequest);
	}

	@Override
	protected void onInvalidate() {
		if (ad != null)
			ad.destroy();
		ad = null;
	}

	@Override
	protected void showInterstitial() {
		getAd().show(getAdShowOptions());
	}
}
