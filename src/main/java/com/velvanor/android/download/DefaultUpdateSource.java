/*
 * Fallback update source. It leaves the update info untouched and returns no downloader, so
 * UpdateDownloader falls back to an HttpDownloader.
 */
package com.velvanor.android.download;

import android.net.Uri;

import com.velvanor.android.update.ReleaseInfo;

public class DefaultUpdateSource implements UpdateSource {

  @Override
  public void onUpdateInfo(UpdateDownloader downloader, UpdateInfo info, ReleaseInfo update) {
  }

  @Override
  public StreamDownloader createDownloader(UpdateDownloader downloader, Uri url, ReleaseInfo update) {
    return null;
  }

}
