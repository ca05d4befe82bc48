/*
 * Callback that does nothing, passed when a detail click needs no follow-up.
 */
package com.velvanor.android.download;

class NoOpRunnable implements Runnable {
  final DetailClickListener owner;

  NoOpRunnable(DetailClickListener detailClickListener) {
    this.owner = detailClickListener;
  }

  @Override
  public void run() {
  }
}
