/*
 * Creates a FallbackAd from two providers and replaces any null child with a NullAd, so FallbackAd
 * starts with two non-null children. A NullAd's load returns false, so FallbackAd counts that side
 * as failed.
 */
package com.velvanor.android.ads.mediation;

public class FallbackAdProvider implements AdProvider {

	private AdProvider primaryProvider;
	private AdProvider secondaryProvider;
	
	@SuppressWarnings("unused")
	private FallbackAdProvider() {
		
	}
	public FallbackAdProvider(AdProvider primaryProvider, AdProvider secondaryProvider) {
		this.primaryProvider = primaryProvider;
		this.secondaryProvider = secondaryProvider;
	}
	
	@Override
	public Ad create() {
		Ad primary = primaryProvider.create();
		Ad secondary = secondaryProvider.create();
		if (primary == null) {
			primary = new NullAd();
		}
		if (secondary == null) {
			secondary = new NullAd();
		}
		return new FallbackAd(primary, secondary);
	}

}
