/*
 * Callbacks for a shown ad: it closed, or the user left the app.
 */
package com.velvanor.android.ads.mediation;

public interface AdShowListener {
	void onClosed(Ad ad);
	void onLeftApplication(Ad ad);
}
