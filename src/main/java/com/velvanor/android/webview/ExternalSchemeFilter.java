/*
 * Accepts a URL only when its scheme is exactly https or market; the match is case-sensitive and a
 * URL with no scheme is rejected. Subclasses can override parseUri to supply an already parsed
 * Uri.
 */
package com.velvanor.android.webview;

import android.net.Uri;

public class ExternalSchemeFilter implements UrlFilter {

	@Override
	public boolean accepts(String url, UrlContext context) {
		Uri uri = parseUri(url, context);
		String scheme = uri.getScheme();
		return "https".equals(scheme)
				|| "market".equals(scheme);
	}

	protected Uri parseUri(String url, UrlContext context) {
		return Uri.parse(url);
	}

}
