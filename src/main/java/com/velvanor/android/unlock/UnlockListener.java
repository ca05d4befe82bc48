/*
 * Receives the outcome of UnlockChecker.check; false reports a refusal.
 */
package com.velvanor.android.unlock;

public interface UnlockListener {

	void onUnlockResult(boolean result);
}
