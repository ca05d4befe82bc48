/*
 * Stand-in for MoPub's banner view (the MoPub ad SDK, an ad service that isn't served here).
 * loadAd fills the view with a placeholder that says it is an ad, or fails for an empty or
 * "no fill" unit id (see standin.AdFill); the listener hears it after the request, as from MoPub.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdFill;

public class MoPubView extends FrameLayout {

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;
	private boolean destroyed;

	public MoPubView(Context context) {
		super(context);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	/** No refresh timer runs here, so there is nothing to switch. */
	public void setAutorefreshEnabled(boolean enabled) {
	}

	public void loadAd() {
		final String unit = adUnitId;
		AdFill.post(() -> {
			if (destroyed) {
				return;
			}
			if (AdFill.fills(unit)) {
				removeAllViews();
				addView(AdFill.placeholder(getContext(), unit));
				if (listener != null) {
					listener.onBannerLoaded(this);
				}
			} else if (listener != null) {
				listener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
			}
		});
	}

	public void destroy() {
		destroyed = true;
		removeAllViews();
	}
}
