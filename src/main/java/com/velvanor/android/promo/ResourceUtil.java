/*
 * Looks up a string resource by name in the app's own package and returns the default when no such
 * resource exists (identifier 0). For example, a missing "push_notification_sender_id" yields the
 * null that BaseApplication passes.
 */
package com.velvanor.android.promo;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
    public static String getStringOrDefault(Context context, String name, String defaultValue) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : defaultValue;
    }
}
