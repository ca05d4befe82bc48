package com.velvanor.android.update;

import android.content.Context;

import com.velvanor.android.promo.ResourceUtil;

/**
 * Texts of the update dialogs: the app's string "UpdateChecker_" + key, else the default given.
 */
class LocalizedStrings {

  private final Context context;

  LocalizedStrings(Context context) {
    this.context = context;
  }

  String get(String key, String defaultValue) {
    return ResourceUtil.getStringOrDefault(context, "UpdateChecker_" + key, defaultValue);
  }
}
