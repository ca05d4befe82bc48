/*
 * Remembers the first launch as a boolean flag in shared preferences, by default in the file
 * FirstLaunchRecorder under the key didLaunch.
 */
package com.velvanor.android.promo.splash;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchRecorder implements FirstLaunchPolicy {

    private SharedPreferences preferences;

    private String key;

    private FirstLaunchRecorder() {
        // hidden
    }

    public FirstLaunchRecorder(Context context) {
        this(context, "FirstLaunchRecorder", "didLaunch");
    }

    public FirstLaunchRecorder(Context context, String prefName, String key) {
        this(context.getSharedPreferences(prefName, Context.MODE_PRIVATE), key);
    }

    public FirstLaunchRecorder(SharedPreferences preferences, String key) {
        initialize(preferences, key);
    }

    protected void initialize(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public boolean isFirstLaunch() {
        // A missing key reads as false, so every launch counts as first until markLaunched writes
        // true.
        return !preferences.getBoolean(key, false);
    }

    @Override
    public void markLaunched() {
        // commit writes synchronously, so the flag is stored before the call returns.
        preferences.edit().putBoolean(key, true).commit();
    }
}
