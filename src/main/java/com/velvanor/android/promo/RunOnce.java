/*
 * Runs a task the first time a boolean preference flag is absent or false, then sets the flag.
 */
package com.velvanor.android.promo;

import android.content.SharedPreferences;

public class RunOnce {
    public static void runOnce(SharedPreferences prefs, String flag, Runnable runnable) {
        if (!prefs.getBoolean(flag, false)) {
            // The flag is written only after run returns, so a task that throws runs again next
            // time.
            runnable.run();
            prefs.edit().putBoolean(flag, true).commit();
        }
    }
}
