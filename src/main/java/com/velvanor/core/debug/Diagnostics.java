package com.velvanor.core.debug;

import android.util.Log;

/**
 * The library's log switch: level 0 (the default) keeps it quiet, 1 or more logs its failures.
 */
public final class Diagnostics {

  private static int level;

  private Diagnostics() {
  }

  public static void setLevel(int value) {
    level = value;
  }

  public static void log(String tag, String message) {
    if (level > 0) {
      Log.d(tag, message);
    }
  }
}
