/*
 * Extended listener whose two extra callbacks do nothing, keeping the base defaults.
 */
package com.velvanor.android.update;

public class NoOpExtendedListener extends NoOpUpdateListener implements ExtendedUpdateListener {

  @Override
  public void onChecking(UpdateChecker checker) {
  }

  @Override
  public void onCanceled(UpdateChecker checker) {
  }

}
