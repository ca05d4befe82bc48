/*
 * Hook for customizing updates: it may edit the UpdateInfo for a release, and may supply a
 * downloader or return null to get HTTP.
 */
package com.velvanor.android.download;

import android.net.Uri;

import com.velvanor.android.update.ReleaseInfo;

public interface UpdateSource {

  void onUpdateInfo(UpdateDownloader downloader, UpdateInfo info, ReleaseInfo release);

  StreamDownloader createDownloader(UpdateDownloader downloader, Uri url, ReleaseInfo update);


}
