/*
 * Stand-in for Google Play services' availability helper (a device service, not served by any
 * registry). This host has no Google Play services: every check answers SERVICE_MISSING, no error
 * can be resolved by the user, and the error UI is a plain dialog and notification.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class GooglePlayServicesUtil {

	public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 0;
	private static final int SUCCESS = 0;
	private static final int SERVICE_MISSING = 1;

	public static int isGooglePlayServicesAvailable(Context context) {
		// Answers SERVICE_MISSING whatever the device has, whereas the real helper reports the
		// actual state of Google Play services.
		return SERVICE_MISSING;
	}

	public static boolean zzd(Context context, int code) {
		return false;
	}

	public static boolean isUserRecoverableError(int code) {
		// Always false here; the real helper treats SERVICE_MISSING as recoverable by the user.
		return false;
	}

	public static String getErrorString(int code) {
		return code == SUCCESS ? "SUCCESS" : code == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + code + ")";
	}

	public static Intent zzbc(int code) {
		return null;
	}

	public static void zzaa(Context context) throws d, e {
		throw new d(isGooglePlayServicesAvailable(context));
	}

	public static void zzac(Context context) {
	}

	public static String getOpenSourceSoftwareLicenseInfo(Context context) {
		return null;
	}

	public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
		return getErrorDialog(code, activity, requestCode, null);
	}

	public static Dialog getErrorDialog(int code, Activity activity, int requestCode,
			DialogInterface.OnCancelListener listener) {
		// Builds a plain message dialog for any code, SUCCESS included, and ignores requestCode;
		// the real helper returns null for SUCCESS.
		return new AlertDialog.Builder(activity).setMessage(getErrorString(code))
				.setOnCancelListener(listener).create();
	}

	public static boolean showErrorDialogFragment(int code, Activity activity, int requestCode) {
		return showErrorDialogFragment(code, activity, requestCode, null);
	}

	public static boolean showErrorDialogFragment(int code, Activity activity, int requestCode,
			DialogInterface.OnCancelListener listener) {
		getErrorDialog(code, activity, requestCode, listener).show();
		return true;
	}

	public static PendingIntent getErrorPendingIntent(int code, Context context, int requestCode) {
		return null;
	}

	public static void showErrorNotification(int code, Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(code, new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_error)
				.setContentText(getErrorString(code)).build());
	}
}
