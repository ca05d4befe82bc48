/*
 * Receives the result of the evaluateJavascript call that DownloadClickListener makes on KitKat
 * and later. Unless the result starts with javascript:, forwards it as the clicked link with a
 * download-clicked broadcast.
 */
package app.exit.dialog;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.ValueCallback;

import app.calronia.net.LogUtil;

final class LinkValueCallback implements ValueCallback {
	final DownloadClickListener parent;

	LinkValueCallback(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onReceiveValue(Object value) {
		String url = (String) value;
		LogUtil.v(parent.dialog.TAG, "return url:" + url);

		// The result arrives JSON-encoded, so a string comes wrapped in quotes: "abc" becomes abc.
		url = url.replaceAll("\"", "");
		if (!url.startsWith("javascript:")) {
			parent.dialog.listener.onLinkClicked(url);

			Intent intent = new Intent();
			intent.setAction(parent.dialog.ACTION_RECEIVED);
			intent.putExtra(parent.dialog.EXTRA_MESSAGE, parent.dialog.downloadButtonClickedNotification);
			LocalBroadcastManager.getInstance(parent.dialog.context).sendBroadcast(intent);
		}
	}
}
