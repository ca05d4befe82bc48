/*
 * Contract for a prepared ad: status checks, cancellation, and showing with a dismissal callback.
 */
package com.velvanor.android.promo;

public interface AdPresenter {
	boolean isEmpty();
	boolean isReady();
	boolean cancel();
	void show(DismissListener listener);
}
