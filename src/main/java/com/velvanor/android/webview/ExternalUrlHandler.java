/*
 * Sends each URL that its filter matches to another app by starting an ACTION_VIEW intent with the
 * browsable category from the given activity.
 */
package com.velvanor.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class ExternalUrlHandler implements UrlHandler {

	private UrlFilter filter;
	private Activity activity;

	public ExternalUrlHandler(Activity activity, UrlFilter filter) {
		super();
		this.activity = activity;
		this.filter = filter;
	}

	/**
	 * One filter is used as is; any other count, including zero, is wrapped in AnyOfFilter, so an
	 * empty array matches no URL.
	 */
	public ExternalUrlHandler(Activity activity, UrlFilter[] filters) {
		this(activity,
				(filters.length == 1) ?
						filters[0] :
						new AnyOfFilter(filters));
	}

	@Override
	public boolean canHandle(WebView view, String url, UrlContext context) {
		return filter.accepts(url, context);
	}

	@Override
	public void handle(WebView view, String url, UrlContext context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		try {
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			// If no app can open the URL the failure is dropped and handle returns normally, so
			// the dispatcher still reports the URL as handled.
			return;
		}
	}

}
