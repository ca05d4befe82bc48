/*
 * Routes a URL to the first registered handler whose canHandle accepts it. handleUrl wraps
 * dispatch in a per-URL context from createContext. Any non-null context then goes to
 * releaseContext, even when a handler throws.
 */
package com.velvanor.android.webview;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class UrlDispatcher {

	private List<UrlHandler> handlers = new ArrayList<UrlHandler>();
	/**
	 * The base hook returns null, so filters get a null context and releaseContext is skipped.
	 */
	protected UrlContext createContext(WebView view, String url) {
		return null;
	}

	protected void releaseContext(UrlContext context, WebView view, String url) {
	}

	public void addHandler(UrlHandler handler) {
		addHandler(handler, false);
	}

	public void addHandler(UrlHandler handler, boolean first) {
		if (first) {
			// Inserting at index 0 lets the newest front handler win over every earlier one.
			handlers.add(0, handler);
		} else {
			handlers.add(handler);
		}
	}

	public boolean dispatch(WebView view, String url, UrlContext context) {
		boolean ret = false;
		for (UrlHandler h : handlers) {
			if (h.canHandle(view, url, context)) {
				h.handle(view, url, context);
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean handleUrl(WebView view, String url) {
		UrlContext context = createContext(view, url);
		try {
			return dispatch(view, url, context);
		} finally {
			if (context != null) {
				releaseContext(context, view, url);
			}
		}
	}

	public boolean removeHandler(UrlHandler handler) {
		// Removes only the first equal entry, so a handler added twice is still registered once.
		return handlers.remove(handler);
	}


}
