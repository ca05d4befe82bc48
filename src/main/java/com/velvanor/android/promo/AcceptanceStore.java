/*
 * Records in the private "acclog" preferences whether something was accepted and under which
 * version, and clears that record when a caller requires a newer version. Each read and write
 * opens the preferences through the stored context, and writes use commit, so they finish before
 * returning.
 */
package com.velvanor.android.promo;

import android.content.Context;
import android.content.SharedPreferences;

public class AcceptanceStore {
    private Context context;

    private AcceptanceStore() {
    }

    public AcceptanceStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("acclog", Context.MODE_PRIVATE);
    }

    /**
     * Only an accepted record is checked: with stored version 2 and versionOfRequire 3 the flag is
     * cleared, and a missing version reads as 0.
     */
    public void resetIfOutdated(int versionOfRequire) {
        if (isAccepted()) {
            SharedPreferences prefs = getPrefs();
            int accVersion = prefs.getInt("version", 0);
            if (accVersion < versionOfRequire) {
                setAccepted(false);
            }
        }
    }

    /**
     * Always stores version 0, so any later resetIfOutdated with a positive requirement clears
     * this acceptance.
     */
    public void setAccepted(boolean value) {
        saveAccepted(value, 0);
    }

    public void saveAccepted(boolean value, int version) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("flag", value).putInt("version", version).commit();
    }

    public boolean isAccepted() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("flag", false);
    }
}
