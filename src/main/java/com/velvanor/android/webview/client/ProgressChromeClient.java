/*
 * Copies the WebView page-load progress into the activity's progress indicator.
 */
package com.velvanor.android.webview.client;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

	private Activity activity;

	public ProgressChromeClient(Activity activity) {
		this.activity = activity;
	}

	protected Activity getActivity() {
		return activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, so 45 becomes 4500
		// and 100 reaches the full value.
		getActivity().setProgress(newProgress * 100);
	}

}
