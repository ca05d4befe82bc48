/*
 * Callback that presenters receive in show, for reporting dismissal.
 */
package com.velvanor.android.promo;

public interface DismissListener {
	void onDismiss();
}
