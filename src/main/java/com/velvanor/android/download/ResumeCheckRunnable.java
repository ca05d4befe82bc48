/*
 * Completes the flow's pending dispatcher entry once an action from shouldOpen has finished.
 */
package com.velvanor.android.download;

class ResumeCheckRunnable implements Runnable {
  final UpdateFlow owner;

  ResumeCheckRunnable(UpdateFlow updateFlow) {
    this.owner = updateFlow;
  }

  @Override
  public void run() {
    owner.dispatcher.complete(owner.pending);
  }
}
