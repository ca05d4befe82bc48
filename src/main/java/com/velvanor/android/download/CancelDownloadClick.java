/*
 * Handles the Cancel button of the download progress dialog. It stops the download through its
 * handle, cancels the dialog, and then runs the completion callback.
 */
package com.velvanor.android.download;

import android.content.DialogInterface;

class CancelDownloadClick implements DialogInterface.OnClickListener {
  final UpdateDownloader owner;
  final DownloadHandle handle;
  final Runnable completion;

  CancelDownloadClick(UpdateDownloader updateDownloader, DownloadHandle handle, Runnable runnable) {
    this.owner = updateDownloader;
    this.handle = handle;
    this.completion = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    handle.cancel();
    dialog.cancel();
    completion.run();
  }

}
