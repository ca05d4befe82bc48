/*
 * Opens a URI by starting an ACTION_VIEW activity from the stored context. It then runs the
 * callback right away, without waiting for any result.
 */
package com.velvanor.android.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserOpener implements UriOpener {

  private Context context;

  BrowserOpener(Context context) {
    this.context = context;
  }

  @Override
  public void open(Uri uri, Runnable onResult) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    context.startActivity(intent);
    onResult.run();
  }

}
