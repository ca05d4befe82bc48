/*
 * Forwards verbose messages to android.util.Log under the caller's tag.
 */
package app.calronia.net;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
