/*
 * Shows the update dialog with its buttons as built; used when the release needs confirmation.
 */
package com.velvanor.android.download;

import android.app.Dialog;

class ShowDialogOnly implements Runnable {
  final Dialog dialog;
  final UpdateFlow owner;

  ShowDialogOnly(UpdateFlow updateFlow, Dialog dialog) {
    this.owner = updateFlow;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.show();
  }
}
