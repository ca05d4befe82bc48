/*
 * Callbacks that report whether an ad source finished loading or failed.
 */
package com.velvanor.android.ads.exit;

public interface AdLoadListener{
	void onReceived(AdSource ad);
	void onFailed(AdSource ad);
}
