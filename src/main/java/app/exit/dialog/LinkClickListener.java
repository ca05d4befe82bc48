/*
 * Handles the action button of image ads. It passes the ad's href, fixed when showAd built the
 * view, to onLinkClicked and broadcasts the download-clicked notification. With no listener set,
 * nothing happens.
 */
package app.exit.dialog;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {
	final CalroNiaDialog dialog;
	final String url;

	LinkClickListener(CalroNiaDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
        if (dialog.listener != null) {
        	dialog.listener.onLinkClicked(url);

        	Intent intent = new Intent();
            intent.setAction(dialog.ACTION_RECEIVED);
            intent.putExtra(dialog.EXTRA_MESSAGE, dialog.downloadButtonClickedNotification);
            LocalBroadcastManager.getInstance(dialog.context).sendBroadcast(intent);
        }
	}
}
