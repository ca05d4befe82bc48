/*
 * Stand-in for the old GCM client helper (Google Cloud Messaging's registrar, which the code calls
 * by its shrunk name com.google.android.a.d). There is no push gateway on this host: registering
 * makes the registration id on the device, keeps it, and hands it to the app as the gateway does,
 * a com.google.android.c2dm.intent.REGISTRATION broadcast with "registration_id". An id is
 * "<sender ids>:<random part>"; the push server stand-in (standin.PushServer) accepts it when the
 * sender id is the one it has on file for the app.
 */
package com.google.android.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class d {

	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String REGISTRATION_ID = "regId";

	private d() {
	}

	/** Checks that the device can take pushes: the stand-in gateway serves every device. */
	public static void a(Context context) {
	}

	/** Checks that a receiver of this app takes the gateway's broadcasts. */
	public static void b(Context context) {
		Intent intent = new Intent(REGISTRATION).setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for " + REGISTRATION + " in the manifest");
		}
	}

	/** Registers for the sender ids and delivers the new registration id to the app. */
	public static void a(Context context, String[] senderIds) {
		String id = TextUtils.join(",", senderIds) + ":" + UUID.randomUUID();
		preferences(context).edit().putString(REGISTRATION_ID, id).commit();
		deliver(context, new Intent(REGISTRATION).putExtra("registration_id", id));
	}

	/** Unregisters: forgets the id and tells the app. */
	public static void c(Context context) {
		preferences(context).edit().remove(REGISTRATION_ID).commit();
		deliver(context, new Intent(REGISTRATION).putExtra("unregistered", context.getPackageName()));
	}

	public static String g(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static boolean h(Context context) {
		return g(context).length() > 0;
	}

	private static void deliver(Context context, Intent intent) {
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
