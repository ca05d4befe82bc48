/*
 * OK on a check message dialog tells the extended listener, if any, that the check was canceled.
 * UpdateFlow then completes its pending entry.
 */
package com.velvanor.android.update;

import android.content.DialogInterface;

class OkHandler implements DialogInterface.OnClickListener {
  final DialogUpdateChecker owner;

  OkHandler(DialogUpdateChecker dialogUpdateChecker) {
    this.owner = dialogUpdateChecker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ExtendedUpdateListener listener = owner.getExtendedListener();
    if (listener != null) {
      listener.onCanceled(owner.getChecker());
    }
  }
}
