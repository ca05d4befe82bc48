/*
 * Turns the HTTP task's finished callback into a download outcome. A successful request calls
 * onComplete, and any other result calls onFailure, so each finish calls exactly one of them.
 */
package com.velvanor.android.download;

import com.velvanor.android.http.HttpRequestTask;
import com.velvanor.android.http.ResponseListener;

class HttpProgressListener implements ResponseListener {
  final HttpDownloader owner;
  final DownloadListener listener;

  HttpProgressListener(HttpDownloader httpDownloader, DownloadListener listener) {
    this.owner = httpDownloader;
    this.listener = listener;
  }

  @Override
  public void onFinished(HttpRequestTask task, boolean successful) {
    if (successful) {
      listener.onComplete();
    } else {
      listener.onFailure();
    }
  }
}
