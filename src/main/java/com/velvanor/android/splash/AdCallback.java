package com.velvanor.android.splash;

/**
 * Outcome of AdHandler.prepare, then the close of the shown ad.
 */
public interface AdCallback {

	void onReady();

	void onFailed();

	void onClosed();
}
