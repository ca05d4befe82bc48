/*
 * Builds ad space names for the banner, exit, splash and interstitial placements by appending a
 * fixed suffix to the app's package name. The resolve methods first read a string resource named
 * "flurry_adspace" plus a short key suffix, and use the package-based name only when that lookup
 * yields nothing. A null context gives null throughout.
 */
package com.velvanor.android.flurry.ads;

import android.content.Context;
import android.text.TextUtils;

import com.velvanor.android.promo.ResourceUtil;

public class AdSpaces {
	
	private static final String BANNER_SUFFIX = ".banner";
	private static final String EXIT_SUFFIX = ".exit"; 
	private static final String SPLASH_SUFFIX = ".splash";
	private static final String INTERSTITIAL_SUFFIX = ".interstitial";

	public static String defaultBannerSpace(Context context) {
		return buildSpaceName(context, BANNER_SUFFIX);
	}

	public static String buildSpaceName(Context context, String suffix) {
		// For a package "com.example.app" and BANNER_SUFFIX this gives "com.example.app.banner"; a
		// null context or package name yields null instead of a name like "null.banner".
		return context != null ? (context.getPackageName() != null ? context.getPackageName() + suffix : null) : null;
	}
	
	// Reads the ad space from resources, falling back to the package-based name
	public static String resolveSpace(Context context, String resKeySuffix, String suffix) {
		String space = null;
		if(context != null) {
			// The key joins "flurry_adspace" and the key suffix, e.g. "flurry_adspace_midl" for
			// interstitials; the null default lets a missing resource reach the fallback below.
			space = ResourceUtil.getStringOrDefault(context, "flurry_adspace" + resKeySuffix, null);
			// isEmpty is true for both null and a zero-length value, so either one falls back to
			// the package-based name.
			if(TextUtils.isEmpty(space)) {
				space = buildSpaceName(context, suffix);
			}
		}
		
		return space;
	}
	
	public static String exitSpace(Context context) {
		return buildSpaceName(context, EXIT_SUFFIX);
	}

	public static String splashSpace(Context context) {
		return buildSpaceName(context, SPLASH_SUFFIX);
	}

	public static String interstitialSpace(Context context) {
		return buildSpaceName(context, INTERSTITIAL_SUFFIX);
	}

	public static String resolveBannerSpace(Context context) {
		return resolveSpace(context, "_banner", BANNER_SUFFIX);
	}

	public static String resolveSplashSpace(Context context) {
		// The resource key says "_back" while the fallback uses ".splash", so the two names for
		// this placement differ in wording.
		return resolveSpace(context, "_back", SPLASH_SUFFIX);
	}

	
	public static String resolveInterstitialSpace(Context context) {
		return resolveSpace(context, "_midl", INTERSTITIAL_SUFFIX);
	}

	public static String resolveExitSpace(Context context) {
		return resolveSpace(context, "_exit", EXIT_SUFFIX);
	}
}
