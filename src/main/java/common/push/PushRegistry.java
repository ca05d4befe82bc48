/*
 * Static entry points for push setup that keep the push style and API prefix in the private
 * preferences file named by PushConstants. register only forwards the sender id to
 * startRegisterService, which hands it to PushApiIntentService under ACTION_REGISTER.
 * checkRegistration and unregister call GCMRegistrar directly, and checkRegistration reports the
 * outcome in a PushResult.
 */
package common.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;

import common.push.v3.PushConstants;
import common.push.v3.service.PushApiIntentService;

public class PushRegistry {
    private static final String TAG = PushRegistry.class.getSimpleName();

    public static void register(Context context, String baseURL, String senderId) {
        startRegisterService(context, senderId);
    }

    /**
     * Returns null until setApiPrefix has stored a value.
     */
    public static String getApiPrefix(Context context) {
        return getPreferences(context).getString(PushConstants.API_PREFIX_KEY, null);
    }

    public static void setPushStyle(Context context, int style) {
        // commit writes synchronously, so the value is already stored when the method returns.
        getPreferences(context)
                .edit()
                .putInt(PushConstants.PUSH_STYLE_KEY, style)
                .commit();
    }

    public static void setApiPrefix(Context context, String apiPrefix) {
        getPreferences(context)
                .edit()
                .putString(PushConstants.API_PREFIX_KEY, apiPrefix)
                .commit();
    }

    public static void startRegisterService(Context context, String senderId) {
        Intent serviceIntent = new Intent(context, PushApiIntentService.class);
        serviceIntent.setAction(PushConstants.ACTION_REGISTER);
        serviceIntent.putExtra(PushConstants.SENDER_KEY, senderId);
        context.startService(serviceIntent);
    }

    /**
     * Defaults to STYLE_NOTIFICATION when no style has been stored.
     */
    public static int getPushStyle(Context context) {
        return getPreferences(context).getInt(PushConstants.PUSH_STYLE_KEY, PushConstants.STYLE_NOTIFICATION);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PushConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PushResult checkRegistration(Context context, String senderId) {
        // checkDevice and checkManifest run before any registration call, so an unsupported device
        // or an incomplete manifest fails here instead of later.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        PushResult result = new PushResult();
        if (GCMRegistrar.isRegistered(context)) {
            result.state = PushResult.STATE_REGISTERED;
            result.registrationId = GCMRegistrar.getRegistrationId(context);
        } else {
            // register only sends a request and the id is not known yet, so registrationId stays
            // null in this branch.
            GCMRegistrar.register(context, senderId);
            result.state = PushResult.STATE_REQUEST_SENT;
        }
        return result;
    }

    /**
     * Unlike register, this goes straight to GCMRegistrar and not through the service.
     */
    public static void unregister(Context context) {
        GCMRegistrar.unregister(context);
    }
}
