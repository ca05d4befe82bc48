/*
 * Plain holder of the app code, domain and country used to build links.
 */
package com.velvanor.android.promo;

public class AppInfo {
	public String appCode;
	public String domain;
	public String country;
}
