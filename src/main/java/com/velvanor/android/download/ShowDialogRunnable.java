/*
 * Shows a prebuilt alert dialog when run, which lets the error dialog be posted to the main
 * thread.
 */
package com.velvanor.android.download;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
  final UpdateDownloader owner;
  final AlertDialog dialog;

  ShowDialogRunnable(UpdateDownloader updateDownloader, AlertDialog dlg) {
    this.owner = updateDownloader;
    this.dialog = dlg;
  }

  @Override
  public void run() {
    dialog.show();
  }
}
