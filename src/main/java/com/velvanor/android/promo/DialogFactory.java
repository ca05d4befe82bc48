/*
 * Builds a dialog around a given content view for CustomDialogFragment.
 */
package com.velvanor.android.promo;

import android.app.Dialog;
import android.view.View;

public interface DialogFactory {
	public Dialog createDialog(View view);
}
