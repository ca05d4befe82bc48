/*
 * Opens a URI and runs onResult when the caller may continue.
 */
package com.velvanor.android.download;

import android.net.Uri;

public interface UriOpener {

  void open(Uri uri, Runnable onResult);

}
