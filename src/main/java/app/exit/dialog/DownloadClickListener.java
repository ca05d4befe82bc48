/*
 * Handles the action button of HTML ads by reading the href of the page's first link element and
 * handing it to the dialog's listener. Before KitKat it does this through an alert caught by
 * AlertChromeClient; from KitKat on, through LinkValueCallback.
 */
package app.exit.dialog;

import android.os.Build;
import android.view.View;

import app.calronia.net.LogUtil;

final class DownloadClickListener implements View.OnClickListener {
	final CalroNiaDialog dialog;

	DownloadClickListener(CalroNiaDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 *  check downloadUrl
	 */
	@Override
	public final void onClick(View view) {
		// Clicks made before PageLoadClient reports the page finished are only logged.
		if (!dialog.pageLoaded) {
			LogUtil.v(dialog.TAG, "Download Click webviewNotLoaded");
    	}
		else{
			if (dialog.listener != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					String js = "javascript:" +
							"function getLink() {\n" +
							  "var url = document.getElementsByTagName(\"a\")[0].getAttribute(\"href\");\n" +
							  "alert(url);\n" +
							"}\n" +
							"javascript:getLink();";
					dialog.webView.loadUrl(js);
				}
				else {
					String js = "javascript:" +
							"function getLink() {\n" +
							"var url = document.getElementsByTagName(\"a\")[0].getAttribute(\"href\");\n" +
							"return url;\n" +
							"}" +
							"javascript:getLink();";
					dialog.webView.evaluateJavascript(js, new LinkValueCallback(this));
				}
			}
		}
	}

}
