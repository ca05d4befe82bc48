/*
 * Pairs the test canHandle with handle, which UrlDispatcher runs only after a true test.
 */
package com.velvanor.android.webview;

import android.webkit.WebView;

public interface UrlHandler {
	
	public boolean canHandle(WebView view, String url, UrlContext context);
	public void handle(WebView view, String url, UrlContext context);
	
}
