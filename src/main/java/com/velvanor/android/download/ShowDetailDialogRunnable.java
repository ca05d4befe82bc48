/*
 * Shows the update dialog, then takes over its neutral button so that a click sends a Detail
 * action to the flow.
 */
package com.velvanor.android.download;

import android.app.AlertDialog;
import android.app.Dialog;

import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.UpdateChecker;

class ShowDetailDialogRunnable implements Runnable {
  final UpdateFlow owner;
  final Dialog dialog;
  final UpdateChecker checker;
  final ReleaseInfo update;

  ShowDetailDialogRunnable(UpdateFlow updateFlow, Dialog dialog, UpdateChecker checker, ReleaseInfo update) {
    this.owner = updateFlow;
    this.dialog = dialog;
    this.checker = checker;
    this.update = update;
  }

  @Override
  public void run() {
    dialog.show();
    AlertDialog dlg = (AlertDialog) dialog;
    // getButton needs the dialog to be shown first. Replacing the button's click listener also
    // keeps the dialog open after a click.
    dlg.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DetailClickListener(this));
  }
}
