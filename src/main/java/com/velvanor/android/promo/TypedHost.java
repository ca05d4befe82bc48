/*
 * Lets a host pick the ad type and supply custom presenters.
 */
package com.velvanor.android.promo;

public interface TypedHost extends EvaluationHost {
	AdType getAdType();
	
	AdPresenter createCustomAd();
}
