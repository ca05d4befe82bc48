/*
 * Runs on cancel of the checking progress dialog. It marks the strategy cancelled so that later
 * update handling and messages are skipped, cancels the Updater, and tells the extended listener,
 * if there is one.
 */
package com.velvanor.android.update;

import android.content.DialogInterface;

import com.velvanor.android.update.Updater;

class CancelHandler implements DialogInterface.OnCancelListener {
  final DialogUpdateChecker owner;
  final Updater updater;

  CancelHandler(DialogUpdateChecker dialogUpdateChecker, Updater updater) {
    this.owner = dialogUpdateChecker;
    this.updater = updater;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    owner.cancelled = true;
    updater.cancel();
    ExtendedUpdateListener listener = owner.getExtendedListener();
    if (listener != null) {
      listener.onCanceled(owner.getChecker());
    }
  }
}
