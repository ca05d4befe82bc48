/*
 * Dispatcher entry that starts the update check only when the queue runs it.
 */
package com.velvanor.android.download;

import com.velvanor.android.update.UpdateChecker;

class UpdateCheckRunnable implements Runnable {
  final UpdateDownloader owner;
  final UpdateChecker checker;

  UpdateCheckRunnable(UpdateDownloader updateDownloader, UpdateChecker checker) {
    this.owner = updateDownloader;
    this.checker = checker;
  }

  @Override
  public void run() {
    checker.performCheck();
  }
}
