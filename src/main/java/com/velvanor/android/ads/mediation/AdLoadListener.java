/*
 * Outcome of an Ad.load request, naming the ad that reports it.
 */
package com.velvanor.android.ads.mediation;

public interface AdLoadListener {
	void onLoaded(Ad ad);
	void onFailed(Ad ad);
}
