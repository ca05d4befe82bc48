/*
 * Runs the completion callback whenever a dialog is dismissed. It is attached to the error dialog
 * so that the caller's sequence continues after OK.
 */
package com.velvanor.android.download;

import android.content.DialogInterface;

class DismissRunnable implements DialogInterface.OnDismissListener {
  final UpdateDownloader owner;
  final Runnable completion;

  DismissRunnable(UpdateDownloader updateDownloader, Runnable onResult) {
    this.owner = updateDownloader;
    this.completion = onResult;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    completion.run();
  }
}
