/*
 * ExternalUrlHandler under a package-private name, so the client package builds it from a filter
 * array.
 */
package com.velvanor.android.webview.client;

import android.app.Activity;

import com.velvanor.android.webview.ExternalUrlHandler;
import com.velvanor.android.webview.UrlFilter;

class ActivityUrlHandler extends ExternalUrlHandler {

	public ActivityUrlHandler(Activity activity, UrlFilter[] filters) {
		super(activity, filters);
	}

}
