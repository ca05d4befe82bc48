/*
 * Load progress of each child, tracked by FallbackAd's combined load listener.
 */
package com.velvanor.android.ads.mediation;

enum LoadState {
	Loading, Loaded, Failed
}
