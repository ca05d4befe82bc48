/*
 * Detects by reflection whether the MoPub SDK class is on the classpath, and caches the answer in
 * a static field after the first call.
 */
package com.velvanor.android.ads.mopub;

public class MoPubAvailability {
	
	private static Boolean availableCache = null;
	/**
	 * MoPub(mopub-sdk.jar)が存在するか
	 * @return 存在したらtrue
	 */
	public static boolean isAvailable() {
		if (availableCache != null) {
			return availableCache.booleanValue();
		}
		
		availableCache = false;
		try {
			Class<?> clazz = Class.forName("com.mopub.mobileads.MoPubView");
			if (clazz != null) {
				availableCache = true;
			}
		} catch (ClassNotFoundException e) {
		}
		return availableCache;
	}
}
