/*
 * Callbacks the evaluation manager needs: the current activity, a rating action, and dismissal.
 */
package com.velvanor.android.promo;

import android.app.Activity;

public interface EvaluationHost {
	Activity getActivity();
	void onRate();
	void onDismiss();
}
