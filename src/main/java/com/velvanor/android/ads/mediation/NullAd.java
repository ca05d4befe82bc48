/*
 * Placeholder that never loads or shows. load returns false without calling the listener, and
 * isReady is always false, so FallbackAd skips it.
 */
package com.velvanor.android.ads.mediation;

import android.app.Activity;

public class NullAd implements Ad {

	@Override
	public void cancelPending() {
		// do nothing
	}

	@Override
	public boolean load(Activity activity, AdLoadListener listener) {
		return false;
	}

	@Override
	public boolean show(Activity activity, AdShowListener listener) {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void destroy() {
		// do nothing
	}

}
