/*
 * Callback naming the ad that closed and the exit choice it carried.
 */
package com.velvanor.android.ads.exit;

public interface AdDismissListener{
	void onDismissed(AdSource ad, ExitAction action);
}
