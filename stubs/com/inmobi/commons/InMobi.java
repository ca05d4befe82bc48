/*
 * Stand-in for InMobi's SDK entry (an ad service that isn't served here): initializing only keeps
 * the app id in the log under the tag "InMobi".
 */
package com.inmobi.commons;

import android.content.Context;
import android.util.Log;

public final class InMobi {

	private InMobi() {
	}

	public static void initialize(Context context, String appId) {
		Log.i("InMobi", "initialize " + appId);
	}
}
