/*
 * Listener that ignores check completion and returns true from both decisions. This lets the
 * default showing and URI opening go ahead.
 */
package com.velvanor.android.update;

import android.net.Uri;

import com.velvanor.android.update.ReleaseInfo;

public class NoOpUpdateListener implements UpdateListener {

  @Override
  public void onCheck(UpdateChecker checker) {
  }

  @Override
  public boolean shouldShow(UpdateChecker checker, ReleaseInfo update) {
    return true;
  }

  @Override
  public boolean shouldOpen(UpdateChecker checker, Uri uri, UpdateAction action) {
    return true;
  }

}
