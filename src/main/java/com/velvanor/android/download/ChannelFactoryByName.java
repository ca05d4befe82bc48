/*
 * Builds a dialog-based update checker in the same way as the config factory. The difference is
 * that each call builds the config from the stored package name and download base URL, and the
 * given flow is installed as the checker's extended listener.
 */
package com.velvanor.android.download;

import android.content.Context;

import com.velvanor.android.update.UpdateChecker;

class ChannelFactoryByName implements UpdateCheckerFactory {
  final UpdateDownloader owner;
  final Context context;
  final String packageName;
  final String downloadUrl;

  ChannelFactoryByName(UpdateDownloader updateDownloader, Context context, String packageName, String downloadUrl) {
    this.owner = updateDownloader;
    this.context = context;
    this.packageName = packageName;
    this.downloadUrl = downloadUrl;
  }

  @Override
  public UpdateChecker createChecker(UpdateFlow updateFlow) {
    return UpdateChecker.createForPackageWithExtendedListener(context, packageName, downloadUrl, updateFlow);
  }
}
