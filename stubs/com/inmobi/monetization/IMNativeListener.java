/*
 * Stand-in for InMobi's native ad listener (an ad service that isn't served here).
 */
package com.inmobi.monetization;

public interface IMNativeListener {
	void onNativeRequestFailed(IMErrorCode errorCode);

	void onNativeRequestSucceeded(IMNative nativeAd);
}
