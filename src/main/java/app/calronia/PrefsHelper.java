/*
 * Reads and writes integers in one private shared-preferences file. A missing key reads as 0, and
 * writes use commit, which blocks until the value is stored.
 */
package app.calronia;

import android.content.Context;

public final class PrefsHelper {
    private final String logTag = PrefsHelper.class.getSimpleName();

    private PrefsHelper() {
    }

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences("jp.beyond.bead", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setIntPref(Context context, String key, int value) {
        context.getSharedPreferences("jp.beyond.bead", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
