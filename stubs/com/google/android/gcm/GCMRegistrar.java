/*
 * Stand-in for the old GCM client helper (Google Cloud Messaging's registrar, GCMRegistrar of the
 * GCM client library, which no registry serves). There is no push gateway on this host: registering
 * makes the registration id on the device, keeps it, and hands it to the app as the gateway does,
 * a com.google.android.c2dm.intent.REGISTRATION broadcast with "registration_id". An id is
 * "<sender ids>:<random part>"; the push server stand-in (standin.PushServer) accepts it when the
 * sender id is the one it has on file for the app.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** Checks that the device can take pushes: the stand-in gateway serves every device. */
	public static void checkDevice(Context context) {
	}

	/** Checks that a receiver of this app takes the gateway's broadcasts. */
	public static void checkManifest(Context context) {
		Intent intent = new Intent(REGISTRATION).setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for " + REGISTRATION + " in the manifest");
		}
	}

	/** Registers for the sender ids and delivers the new registration id to the app. */
	public static void register(Context context, String... senderIds) {
		String id = TextUtils.join(",", senderIds) + ":" + UUID.randomUUID();
		preferences(context).edit().putString(REGISTRATION_ID, id).commit();
		deliver(context, new Intent(REGISTRATION).putExtra("registration_id", id));
	}

	/** Unregisters: forgets the id and tells the app. */
	public static void unregister(Context context) {
		preferences(context).edit().remove(REGISTRATION_ID).commit();
		deliver(context, new Intent(REGISTRATION).putExtra("unregistered", context.getPackageName()));
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	private static void deliver(Context context, Intent intent) {
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
