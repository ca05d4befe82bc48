/*
 * Stand-in for the maker's home-icon ad view (its ad SDK, which isn't served here): loading shows
 * a placeholder that says it is an ad, unless the ad id is "no fill" (see standin.AdFill) or
 * SGHomeIconAdView turned the ads off, which hides the view. A view from a layout has no id and
 * always fills.
 */
package com.velvanor.android.homeiconad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdFill;

public class HomeIconAdView extends FrameLayout {

	protected static boolean advertisementEnabled = true;

	private final String adId;

	public HomeIconAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adId = "home icon";
	}

	public HomeIconAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeIconAdView(Context context, String adId) {
		super(context);
		this.adId = adId;
	}

	public void loadAd() {
		boolean fills = advertisementEnabled && AdFill.fills(adId);
		setVisibility(fills ? View.VISIBLE : View.GONE);
		removeAllViews();
		if (fills) {
			addView(AdFill.placeholder(getContext(), adId));
		}
	}
}
