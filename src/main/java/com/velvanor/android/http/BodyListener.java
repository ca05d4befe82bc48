package com.velvanor.android.http;

import common.net.Endpoints;

import java.io.ByteArrayOutputStream;

import org.apache.http.client.methods.HttpGet;

/**
 * Fetches a URL's body into memory and hands it on (null when the request failed) on the main
 * thread.
 */
public abstract class BodyListener implements ResponseListener {

  private final ByteArrayOutputStream body = new ByteArrayOutputStream();

  /**
   * Starts a GET of url, through the endpoint setting; the task returned can cancel it.
   */
  public HttpRequestTask get(String url) {
    HttpRequestTask task = new HttpRequestTask(new HttpGet(Endpoints.resolve(url)), this);
    task.setOutput(body);
    task.execute();
    return task;
  }

  @Override
  public final void onFinished(HttpRequestTask task, boolean successful) {
    onBody(successful ? body.toByteArray() : null);
  }

  protected abstract void onBody(byte[] body);
}
