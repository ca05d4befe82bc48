/*
 * Stand-in for Google mobile ads' banner view (an ad service that isn't served here), as a layout
 * declares it: loadAd shows a placeholder that says it is an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdFill;

public final class AdView extends FrameLayout {

	private boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		AdFill.post(() -> {
			if (!destroyed) {
				removeAllViews();
				addView(AdFill.placeholder(getContext(), "AdMob banner"));
			}
		});
	}

	public void destroy() {
		destroyed = true;
		removeAllViews();
	}
}
