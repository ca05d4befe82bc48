package com.velvanor.android.http;

public interface ResponseListener {

  /**
   * Called once on the main thread when the request has ended, unless it was cancelled.
   *
   * @param successful true when the status was a success and the whole body was received
   */
  void onFinished(HttpRequestTask task, boolean successful);

}
