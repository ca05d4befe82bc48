/*
 * Marks the dialog's HTML ad as loaded once the WebView finishes a page, which lets
 * DownloadClickListener act on clicks.
 */
package app.exit.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.calronia.net.LogUtil;

final class PageLoadClient extends WebViewClient {
	final CalroNiaDialog dialog;

	PageLoadClient(CalroNiaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		LogUtil.v(dialog.TAG, "onPageFinished : " + url);
		dialog.pageLoaded = true;
	}

}
