/*
 * Exposes Google Play services availability checks, error dialogs, notifications and intents as
 * instance methods on one shared object. Each method forwards its arguments to a static
 * GooglePlayServicesUtil method. Only the availability check in a(Context) adds logic of its own.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class c {
    public static final String b = "com.google.android.gms";
    public static final int a = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    /**
     * Shared instance returned by a(); the package-private constructor keeps other instances to
     * this package.
     */
    private static final c c = new c();

    c() {
    }

    public static c a() {
        return c;
    }

    public int a(Context context) {
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        int status;
        // If zzd accepts the raw code for this context, 18 is returned in its place. Otherwise the
        // code passes through unchanged, so a code of 2 with zzd false returns 2.
        if(GooglePlayServicesUtil.zzd(context, code)) {
            status = 18;
        } else {
            status = code;
        }

        return status;
    }

    /**
     * The util call takes the code first and the activity second, unlike this method's parameter
     * order.
     */
    public Dialog a(Activity activity, int code, int rc) {
        return GooglePlayServicesUtil.getErrorDialog(code, activity, rc);
    }

    public Dialog a(Activity activity, int code, int rc, DialogInterface.OnCancelListener lis) {
        return GooglePlayServicesUtil.getErrorDialog(code, activity, rc, lis);
    }

    public PendingIntent a(Context context, int code, int rc) {
        return GooglePlayServicesUtil.getErrorPendingIntent(code, context, rc);
    }

    public void a(Context context, int code) {
        GooglePlayServicesUtil.showErrorNotification(code, context);
    }

    /**
     * Final, so subclasses cannot override it, unlike most methods here.
     */
    public final boolean a(int code) {
        return GooglePlayServicesUtil.isUserRecoverableError(code);
    }

    public Intent b(int code) {
        return GooglePlayServicesUtil.zzbc(code);
    }

    /**
     * The checked exceptions d and e thrown by zzaa propagate to the caller unchanged.
     */
    public void b(Context context) throws d, e {
        GooglePlayServicesUtil.zzaa(context);
    }

    public boolean b(Activity activity, int code, int rc) {
        return GooglePlayServicesUtil.showErrorDialogFragment(code, activity, rc);
    }

    public boolean b(Activity activity, int code, int rc, DialogInterface.OnCancelListener lis) {
        return GooglePlayServicesUtil.showErrorDialogFragment(code, activity, rc, lis);
    }

    public boolean b(Context context, int code) {
        return GooglePlayServicesUtil.zzd(context, code);
    }

    public final String c(int code) {
        return GooglePlayServicesUtil.getErrorString(code);
    }

    public void c(Context context) {
        GooglePlayServicesUtil.zzac(context);
    }

    public String d(Context context) {
        return GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context);
    }
}
