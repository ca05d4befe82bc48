/*
 * Intercepts WebView navigation and opens matching URLs in other apps instead of loading them. The
 * create methods build a filter array. The constructor wraps that array in one ActivityUrlHandler
 * inside a ContextDispatcher, and shouldOverrideUrlLoading asks the dispatcher about each URL.
 */
package com.velvanor.android.webview.client;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvanor.android.webview.UrlContext;
import com.velvanor.android.webview.UrlDispatcher;
import com.velvanor.android.webview.UrlFilter;

import java.util.ArrayList;
import java.util.List;

public class UrlLoadingWebViewClient extends WebViewClient {

	private Activity activity;
	private UrlDispatcher dispatcher;

	public UrlLoadingWebViewClient(Activity activity,
			UrlFilter[] filtersArray) {
		this.activity = activity;

		// ContextDispatcher is needed because the filters that buildFilters creates cast their
		// context to UrlContextImpl.
		ContextDispatcher dispatcher = new ContextDispatcher();
		ActivityUrlHandler handler
			= new ActivityUrlHandler(activity, filtersArray);
		dispatcher.addHandler(handler);

		this.dispatcher = dispatcher;
	}

	public static UrlLoadingWebViewClient create(Activity activity) {
		return create(activity, false);
	}

	public static UrlLoadingWebViewClient create(Activity activity,
			boolean processAsIntra) {
		// With the defaults the array has one element, which ExternalUrlHandler uses directly
		// without AnyOfFilter.
		return create(activity, processAsIntra, null);
	}

	public static UrlLoadingWebViewClient create(Activity activity,
			boolean processAsIntra, UrlFilter[] extra) {
		return new UrlLoadingWebViewClient(activity,
				buildFilters(processAsIntra, extra));
	}

	public static UrlFilter[] buildFilters(boolean handleIntra,
			UrlFilter[] extra) {
		List<UrlFilter> filters = new ArrayList<UrlFilter>();
		// The scheme filter comes first, then the optional fragment filter, then the extras; one
		// match is enough.
		filters.add(new UriExtractingFilter());
		if (handleIntra) {
			filters.add(new UrlFilter() {
				@Override
				public boolean accepts(String url, UrlContext context) {
					UrlContextImpl impl = (UrlContextImpl) context;
					Uri uri = impl.getUri();
					String frag = uri.getEncodedFragment();
					// The encoded fragment is tested, so #__top matches, while #top, a missing
					// fragment and an encoded %5F%5F prefix do not.
					return (frag != null && frag.startsWith("__"));
				}
			});
		}
		if (extra != null) {
			for (UrlFilter f : extra) {
				filters.add(f);
			}
		}

		UrlFilter[] filtersArray = new UrlFilter[filters.size()];
		filters.toArray(filtersArray);
		return filtersArray;
	}

	protected Activity getActivity() {
		return activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True means a handler took the URL and the WebView skips loading it; false lets the
		// WebView load it.
		return dispatcher.handleUrl(view, url);
	}

}
