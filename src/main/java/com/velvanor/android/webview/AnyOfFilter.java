/*
 * Combines filters with a logical OR and stops at the first filter that accepts, so later filters
 * are not called; an empty array accepts nothing.
 */
package com.velvanor.android.webview;

class AnyOfFilter implements UrlFilter {

	private UrlFilter[] filters;

	AnyOfFilter(UrlFilter[] filters) {
		this.filters = filters;
	}

	@Override
	public boolean accepts(String url, UrlContext context) {
		boolean accepts = false;
		for (UrlFilter f : filters) {
			if (f.accepts(url, context)) {
				accepts = true;
				break;
			}
		}
		return accepts;
	}

}
