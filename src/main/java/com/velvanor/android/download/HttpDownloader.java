/*
 * Starts an HTTP GET of the URL as a task that writes into the given stream. The task receives the
 * listener itself, while success or failure reaches the listener through an HttpProgressListener.
 * The returned handle is built around the task.
 */
package com.velvanor.android.download;

import android.net.Uri;

import com.velvanor.android.http.ResponseListener;

import java.io.OutputStream;

import org.apache.http.client.methods.HttpGet;

public class HttpDownloader implements StreamDownloader {

  private long resumeOffset = -1;

  public HttpDownloader() {
  }

  @Override
  public DownloadHandle startDownload(final Uri url, OutputStream output, final DownloadListener listener) {
    HttpGet request = new HttpGet(url.toString());
    ResponseListener onResponse = new HttpProgressListener(this, listener);
    DownloadProgressTask task = new DownloadProgressTask(listener, request, onResponse);
    task.setOutput(output);
    task.setResumeOffset(resumeOffset);
    task.execute();
    return new TaskCompletionListener(task);
  }

}
