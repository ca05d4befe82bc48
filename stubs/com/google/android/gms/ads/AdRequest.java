/*
 * Stand-in for Google mobile ads' request (an ad service that isn't served here): a request
 * carries nothing, since no network is asked. ERROR_CODE_NO_FILL is what a load that doesn't fill
 * reports.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
