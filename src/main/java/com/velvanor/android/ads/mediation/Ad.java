/*
 * Interstitial contract: load and show return false when they cannot start, and callers check
 * isReady before show.
 */
package com.velvanor.android.ads.mediation;

import android.app.Activity;

public interface Ad {
	void cancelPending();
	boolean load(Activity activity, AdLoadListener listener);
	boolean show(Activity activity, AdShowListener listener);
	boolean isReady();
	void destroy();
}
