/*
 * Gives every dispatch a fresh UrlContextImpl parsed from the URL; releaseContext keeps the base
 * no-op.
 */
package com.velvanor.android.webview.client;

import android.webkit.WebView;

import com.velvanor.android.webview.UrlContext;
import com.velvanor.android.webview.UrlDispatcher;

class ContextDispatcher extends UrlDispatcher {

	@Override
	protected UrlContext createContext(WebView view, String url) {
		return new UrlContextImpl(url);
	}

}
