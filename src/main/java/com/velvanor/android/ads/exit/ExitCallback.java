package com.velvanor.android.ads.exit;

/**
 * Receives the user's final choice on the exit prompt.
 */
public interface ExitCallback {

	/**
	 * called when user click 'Exit'
	 */
	void exit();

	/**
	 * called when user click 'Cancel'
	 */
	void cancel();

}
