/*
 * Contract for an exit ad: check readiness, load, show with a dismiss callback, then destroy.
 */
package com.velvanor.android.ads.exit;

import android.app.Activity;

public interface AdSource {

	boolean isAvailable();

	boolean load(Activity activity, AdLoadListener listener);

	boolean show(Activity activity, AdDismissListener listener);

	void destroy();
}
