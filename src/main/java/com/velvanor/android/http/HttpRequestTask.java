/*
 * Moves one HttpUriRequest onto an HttpURLConnection on a new thread, and posts each step back
 * through a main-looper Handler, so the hooks and onFinished run in order on the main thread. The
 * cancelled flag is shared by both threads: it ends the read loop and turns every queued hook into
 * a no-op, including the final report. The task owns the output: it closes it when the request
 * ends or is cancelled, and a failed write or close makes onFinished report failure even when the
 * transfer itself succeeded.
 */
package com.velvanor.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Runs one HTTP request (over HttpURLConnection) on its own thread and hands the response to the
 * hooks on the main thread:
 * onResponseStarted once the headers are in, onDataReceived for each chunk of the body (copied to
 * the output, if one is set), then the listener's onFinished.
 */
public class HttpRequestTask implements RequestHandle {

  private final HttpUriRequest request;
  private final ResponseListener listener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private OutputStream output;
  /**
   * Below zero no Range header is sent.
   */
  private long resumeOffset = -1;
  /**
   * Written by cancel on the caller's thread and read by the worker loop and the posted hooks, so
   * it must be volatile.
   */
  private volatile boolean cancelled;
  /**
   * Set by a failed write or close of the output; finish then reports failure.
   */
  private boolean failed;

  public HttpRequestTask(HttpUriRequest request, ResponseListener listener) {
    this.request = request;
    this.listener = listener;
  }

  public void setOutput(OutputStream output) {
    this.output = output;
  }

  /**
   * Asks for the body from this byte on; -1 (the default) asks for all of it.
   */
  public void setResumeOffset(long offset) {
    this.resumeOffset = offset;
  }

  public void execute() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        perform();
      }
    }, "HttpRequestTask").start();
  }

  @Override
  public void cancel() {
    cancelled = true;
    closeOutput();
  }

  private void perform() {
    boolean successful = false;
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) request.getURI().toURL().openConnection();
      connection.setRequestMethod(request.getMethod());
      for (Header header : request.getAllHeaders()) {
        connection.setRequestProperty(header.getName(), header.getValue());
      }
      // An offset of 1000 sends "Range: bytes=1000-"; an offset of 0 still sends a header, asking
      // from the first byte.
      if (resumeOffset >= 0) {
        connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
      }
      int status = connection.getResponseCode();
      final BasicHttpResponse response = new BasicHttpResponse(
          new BasicStatusLine(HttpVersion.HTTP_1_1, status, connection.getResponseMessage()));
      // Statuses of 400 and above carry their body on the error stream, which can be null, hence
      // the check below.
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      if (in != null) {
        response.setEntity(new InputStreamEntity(in, connection.getContentLength()));
      }
      post(new Runnable() {
        @Override
        public void run() {
          onResponseStarted(HttpRequestTask.this, response);
        }
      });
      // The body is read only for a success status; any other status leaves successful false, so
      // onFinished reports failure after onResponseStarted has run.
      if (isSuccessStatus(response) && in != null) {
        byte[] buffer = new byte[8192];
        int read;
        while (!cancelled && (read = in.read(buffer)) != -1) {
          // The buffer is refilled by the next read before the posted hook runs, so each chunk
          // needs its own copy.
          final byte[] data = Arrays.copyOf(buffer, read);
          post(new Runnable() {
            @Override
            public void run() {
              onDataReceived(HttpRequestTask.this, data);
            }
          });
        }
        // Also reached when a cancel ends the loop early, but post then drops the final report.
        successful = true;
      }
    } catch (IOException e) {
      successful = false;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
    final boolean result = successful;
    post(new Runnable() {
      @Override
      public void run() {
        finish(result);
      }
    });
  }

  /**
   * cancelled is checked when the hook runs, not when it is posted, so a cancel also stops hooks
   * already queued.
   */
  private void post(final Runnable hook) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!cancelled) {
          hook.run();
        }
      }
    });
  }

  private void finish(boolean successful) {
    // The output is closed before the listener hears, so a failing close still counts in the
    // result and the listener sees the complete output.
    closeOutput();
    listener.onFinished(this, successful && !failed);
  }

  private void closeOutput() {
    if (output != null) {
      try {
        output.close();
      } catch (IOException e) {
        failed = true;
      }
    }
  }

  public void onResponseStarted(RequestHandle handle, HttpResponse response) {
  }

  /**
   * Once a write has failed, later chunks are dropped; with no output set the data is simply
   * discarded.
   */
  public void onDataReceived(RequestHandle handle, byte[] data) {
    if (output == null || failed) {
      return;
    }
    try {
      output.write(data);
    } catch (IOException e) {
      failed = true;
    }
  }

  /**
   * Override to accept other statuses; by default a 206 answer to a Range request passes and a 304
   * does not.
   */
  protected boolean isSuccessStatus(HttpResponse response) {
    int status = response.getStatusLine().getStatusCode();
    return status >= 200 && status < 300;
  }
}
