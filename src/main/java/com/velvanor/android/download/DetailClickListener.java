/*
 * Handles the neutral button of the update dialog. It sends a Detail action with the release's
 * detail URL to the owning flow, with a callback that does nothing.
 */
package com.velvanor.android.download;

import android.view.View;

import com.velvanor.android.update.UpdateAction;

class DetailClickListener implements View.OnClickListener {
  final ShowDetailDialogRunnable owner;

  DetailClickListener(ShowDetailDialogRunnable showDetailDialogRunnable) {
    this.owner = showDetailDialogRunnable;
  }

  @Override
  public void onClick(View v) {
    owner.owner.handleAction(owner.checker, owner.update.getDetailUrl(), UpdateAction.Detail, owner.update,
        new NoOpRunnable(this));
  }
}
