package com.velvanor.android.update;

import android.content.Context;

import com.velvanor.android.http.BodyListener;
import com.velvanor.android.http.HttpRequestTask;
import com.velvanor.core.debug.Diagnostics;

/**
 * Asks the update server for the newest release and reports to the {@link UpdateCheck} on the
 * main thread.
 */
public class Updater {

  /** The server could not be reached or its answer could not be read. */
  public static final int ERROR_NETWORK = 1;

  /** The check was cancelled. */
  public static final int ERROR_CANCELED = 2;

  private final Context context;

  private final UpdateCheck check;

  private HttpRequestTask task;

  private boolean finished;

  public Updater(Context context, UpdateCheck check) {
    this.context = context;
    this.check = check;
  }

  public void check(UpdateConfig config) {
    check.start(this);
    task = new BodyListener() {
      @Override
      protected void onBody(byte[] body) {
        finished = true;
        ReleaseInfo update = body == null ? null : ReleaseInfo.parse(new String(body));
        if (update == null) {
          Diagnostics.log("Updater", "no release read from the update server");
          check.onError(Updater.this, ERROR_NETWORK);
        } else {
          check.onResult(Updater.this, update);
        }
      }
    }.get(config.buildRequestUrl(context));
  }

  public void cancel() {
    if (finished) {
      return;
    }
    finished = true;
    if (task != null) {
      task.cancel();
    }
    check.onError(this, ERROR_CANCELED);
  }
}
