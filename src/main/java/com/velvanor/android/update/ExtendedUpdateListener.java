/*
 * Update listener with extra calls for when checking starts and when it is canceled.
 */
package com.velvanor.android.update;

public interface ExtendedUpdateListener extends UpdateListener {

  void onChecking(UpdateChecker checker);

  void onCanceled(UpdateChecker checker);

}
