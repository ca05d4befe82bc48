/*
 * Decides whether a URL matches; the context argument may be null.
 */
package com.velvanor.android.webview;

public interface UrlFilter {
	
	public boolean accepts(String url, UrlContext context);

}
