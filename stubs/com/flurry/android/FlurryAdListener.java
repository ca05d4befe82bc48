/*
 * Stand-in for Flurry's ad listener (an ad service that isn't served here).
 */
package com.flurry.android;

public interface FlurryAdListener {
	void spaceDidReceiveAd(String adSpace);

	void spaceDidFailToReceiveAd(String adSpace);

	boolean shouldDisplayAd(String adSpace, FlurryAdType type);

	void onRenderFailed(String adSpace);

	void onRendered(String adSpace);

	void onAdClosed(String adSpace);

	void onAdClicked(String adSpace);

	void onAdOpened(String adSpace);

	void onApplicationExit(String adSpace);

	void onVideoCompleted(String adSpace);
}
