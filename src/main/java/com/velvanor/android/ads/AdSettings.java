package com.velvanor.android.ads;

/**
 * Which ads a BaseAdActivity may show.
 */
public class AdSettings {

	public boolean bannerEnabled = true;

	public boolean interstitialEnabled = true;
}
