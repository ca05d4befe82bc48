/*
 * On dialog cancel, such as a back-key press, notifies the AdEventListener and broadcasts the
 * back-key notification. With no listener set, neither happens.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class CancelListener implements DialogInterface.OnCancelListener {
	final CalroNiaDialog dialog;
	final Context context;

	CancelListener(final CalroNiaDialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if (dialog.listener != null) {
			dialog.listener.onCancel();

			Intent intent = new Intent();
            intent.setAction(dialog.ACTION_RECEIVED);
            intent.putExtra(dialog.EXTRA_MESSAGE, dialog.backKeyClickedNotification);
            // Broadcasts through the context passed to showAd, not the dialog's own context field.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}
}
