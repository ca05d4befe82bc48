package playmusic.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import common.push.PushRegistry;

/**
 * The app's entry to push messages: registers this device for the given sender id through
 * PushRegistry. From Android 13 on, an activity also asks the user to allow notifications.
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    public static void register(Context context, String senderId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        PushRegistry.startRegisterService(context, senderId);
    }
}
