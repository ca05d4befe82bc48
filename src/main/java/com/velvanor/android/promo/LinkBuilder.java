/*
 * Builds http links on the app's domain from an AppInfo, adding the app code or country as path
 * segments.
 */
package com.velvanor.android.promo;

import android.content.Context;
import android.net.Uri;

public class LinkBuilder {
	private Context context;
	private AppInfo appInfo;
	
	private LinkBuilder() {};

	public LinkBuilder(Context context, AppInfo appInfo) {
		this.context = context;
		this.appInfo = appInfo;
	}

	private Uri buildPageUri(String pageName) { 
		return getBaseUri().buildUpon().appendPath("page").appendPath(pageName).appendPath(getAppCode()).build();
	}

	private AppInfo getAppInfo() {
		return appInfo;
	}
	
	public Uri expandUri(String uri) {
		String expanded = uri.replace("@appcode@", getAppCode());
		return getBaseUri().buildUpon().encodedPath(expanded).build();
	}

	public String getHost() {
		return getAppInfo().domain;
	}

	public String getAppCode() {
		return getAppInfo().appCode;
	}

	public String getCountry() {
		return getAppInfo().country;
	}

	public Uri getBaseUri() {
		return Uri.parse("http://" + getHost());
	}

	public Uri getHelpUri() {
		return buildPageUri("help").buildUpon().build();
	}
	
	public Uri getAboutUri() {
		return buildPageUri("about");
	}

	public Uri getMoreLinkUri() {
		return getBaseUri().buildUpon().appendPath("page").appendPath(getCountry()).appendPath("morelink").build();
	}
}
