/*
 * Stand-in for the maker's switch of its home-icon ads (its ad SDK, which isn't served here):
 * turned off, every HomeIconAdView hides instead of loading.
 */
package com.velvanor.android.homeiconad.sgapi;

import android.content.Context;
import android.util.AttributeSet;

import com.velvanor.android.homeiconad.HomeIconAdView;

public class SGHomeIconAdView extends HomeIconAdView {

	public SGHomeIconAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAdvertisementEnabled(boolean enabled) {
		advertisementEnabled = enabled;
	}
}
