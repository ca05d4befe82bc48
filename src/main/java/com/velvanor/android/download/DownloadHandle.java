/*
 * Handle returned by a started download; cancel stops that download.
 */
package com.velvanor.android.download;

public interface DownloadHandle {

  void cancel();

}
