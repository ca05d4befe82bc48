package com.velvanor.android.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent data of the update checks: the time of the last answer, so that polling asks the
 * server at most once a day.
 */
public class UpdateStore {

  static final long CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L;

  private static final String KEY_CHECKED_AT = "checkedAt";

  private final SharedPreferences prefs;

  public UpdateStore(Context context) {
    prefs = context.getSharedPreferences("updatechecker", Context.MODE_PRIVATE);
  }

  /**
   * True when no answer came in the last interval.
   */
  public boolean isReady() {
    return System.currentTimeMillis() - prefs.getLong(KEY_CHECKED_AT, 0) >= CHECK_INTERVAL_MS;
  }

  void setChecked() {
    prefs.edit().putLong(KEY_CHECKED_AT, System.currentTimeMillis()).commit();
  }
}
