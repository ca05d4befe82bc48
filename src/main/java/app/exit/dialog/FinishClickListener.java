/*
 * Closes the dialog when the finish button is tapped. It broadcasts the will-dismiss notification,
 * dismisses, and broadcasts the did-dismiss notification. Then, only if a listener is set, it
 * calls onFinish and broadcasts the finish-clicked notification.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final CalroNiaDialog dialog;
	final Context context;

	FinishClickListener(final CalroNiaDialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		Intent intent;

		//willDismissNotification
		intent = new Intent();
	    intent.setAction(dialog.ACTION_RECEIVED);
	    intent.putExtra(dialog.EXTRA_MESSAGE, dialog.willDismissNotification);
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	    // Both dismiss broadcasts go out whether or not a listener is set; only the finish
	    // callback and its broadcast depend on it.
	    dialog.dismiss();

	    //didDismissNotification
	    intent = new Intent();
	    intent.setAction(dialog.ACTION_RECEIVED);
	    intent.putExtra(dialog.EXTRA_MESSAGE, dialog.didDismissNotification);
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		if (dialog.listener != null) {
			dialog.listener.onFinish(view);

			intent = new Intent();
		    intent.setAction(dialog.ACTION_RECEIVED);
		    intent.putExtra(dialog.EXTRA_MESSAGE, dialog.finishButtonClickedNotification);
		    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}
}
