/*
 * Besides dismissing and calling onCancel, it sends an in-app broadcast carrying the dialog's
 * cancel notification, but only when a listener is set.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Handles the cancel button: closes the dialog and tells the listener.
 */
final class CancelButtonListener implements View.OnClickListener {
	final CalroNiaDialog dialog;
	final Context context;

	CancelButtonListener(final CalroNiaDialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is dismissed before any callback, so the listener always sees it already
		// closed.
		dialog.dismiss();

		// With no listener the dialog just closes; neither onCancel nor the broadcast happens.
		if (dialog.listener != null) {
			dialog.listener.onCancel();

			Intent intent = new Intent();
			intent.setAction(dialog.ACTION_RECEIVED);
			intent.putExtra(dialog.EXTRA_MESSAGE, dialog.cancelButtonClickedNotification);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}
}
