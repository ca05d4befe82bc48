package com.velvanor.android.unlock;

import android.content.Context;

/**
 * Asks to unlock the app's extra features. No unlock offer can be had here: check() starts none,
 * reports a refusal to the listener and answers false, so nothing is ever unlocked.
 */
public class UnlockChecker {

	private UnlockListener listener;

	public UnlockChecker(Context context) {
	}

	public void setListener(UnlockListener listener) {
		this.listener = listener;
	}

	public boolean check() {
		if (listener != null) {
			listener.onUnlockResult(false);
		}
		return false;
	}
}
