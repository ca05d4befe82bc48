/*
 * Reuses the Uri that UrlContextImpl has already parsed; the context must therefore be a
 * UrlContextImpl, which ContextDispatcher supplies.
 */
package com.velvanor.android.webview.client;

import android.net.Uri;

import com.velvanor.android.webview.ExternalSchemeFilter;
import com.velvanor.android.webview.UrlContext;

class UriExtractingFilter extends ExternalSchemeFilter {

	@Override
	protected Uri parseUri(String url, UrlContext context) {
		UrlContextImpl impl = (UrlContextImpl) context;
		return impl.getUri();
	}

}
