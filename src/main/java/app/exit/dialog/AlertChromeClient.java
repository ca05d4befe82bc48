/*
 * Catches JavaScript alerts from the HTML ad WebView. Before KitKat, DownloadClickListener makes
 * the page alert its first link, and this class forwards that link as a clicked link and sends a
 * download-clicked broadcast.
 */
package app.exit.dialog;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AlertChromeClient extends WebChromeClient {
	final CalroNiaDialog dialog;

	AlertChromeClient(CalroNiaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		try {
			boolean javascript = message.startsWith("javascript:");
			if (javascript) {
				return false;
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				dialog.listener.onLinkClicked(message);

				Intent intent = new Intent();
				intent.setAction(dialog.ACTION_RECEIVED);
				intent.putExtra(dialog.EXTRA_MESSAGE, dialog.downloadButtonClickedNotification);
				LocalBroadcastManager.getInstance(dialog.context).sendBroadcast(intent);
			}
		}
		finally {
			// Runs on every path, including the early return, so the page's script is never left
			// waiting on the alert.
			result.confirm();
		}
		return true;
	}
}
