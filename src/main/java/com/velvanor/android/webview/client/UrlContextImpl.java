/*
 * Parses the URL once when built, so filters that share the context reuse one Uri.
 */
package com.velvanor.android.webview.client;

import android.net.Uri;

import com.velvanor.android.webview.UrlContext;

public class UrlContextImpl implements UrlContext {

	private Uri uri;

	UrlContextImpl(String url) {
		uri = Uri.parse(url);
	}

	public Uri getUri() {
		return uri;
	}
}
