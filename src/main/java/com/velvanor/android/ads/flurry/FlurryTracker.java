/*
 * Singleton wrapper around FlurryAgent that forwards session and event calls only when the Flurry
 * class can be found and an API key is set; otherwise those calls are skipped without error.
 */
package com.velvanor.android.ads.flurry;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryTracker {

	private static FlurryTracker instance = new FlurryTracker();

	private FlurryTracker() {
		// nop
	}

	public static FlurryTracker getInstance() {
		return instance;
	}

	public void startSession(Context context) {
		if (isReady()) {
			FlurryAgent.onStartSession(context, apiKey);
		}
	}

	public void trySetApiKey(String apiKey) {
		// A null or empty key, or a missing class, leaves any earlier key in place, unlike
		// setApiKey, which stores any value.
		if (isAvailable() && !TextUtils.isEmpty(apiKey)) {
			setApiKey(apiKey);
		}
	}

	public void logEvent(String eventId, Map<String, String> parameters) {
		if (isReady()) {
			FlurryAgent.logEvent(eventId, parameters);
		}
	}

	public void endSession(Context context) {
		if (isReady()) {
			FlurryAgent.onEndSession(context);
		}
	}

	public void setApiKey(String key) {
		apiKey = key;
	}

	public boolean isAvailable() {
		// The class lookup runs only once; the Boolean caches the result, and null means it has
		// not been checked yet.
		if (available != null) {
			return available;
		} else {
			try {
				available = Class.forName(className) != null;
			} catch (ClassNotFoundException e) {
				available = false;
			}
			return available;
		}
	}

	public String getApiKey() {
		return apiKey;
	}

	public boolean isReady() {
		// Both checks must pass; for example, if the class is present but the key is null or
		// empty, this returns false.
		return isAvailable() && !TextUtils.isEmpty(getApiKey());
	}

	private final String className = "com.flurry.android.FlurryAgent";

	private Boolean available;

	private String apiKey;
}
