package com.velvanor.android.update;

import android.content.Context;
import android.net.Uri;

/**
 * Which package to ask the update server about, and where the server is. Null values fall back
 * to the context's package and the default server.
 */
public class UpdateConfig {

  static final String DEFAULT_DOWNLOAD_URL = "http://update.velvanor.example/release";

  private String packageName;

  private String downloadUrl;

  public UpdateConfig() {
  }

  public UpdateConfig(UpdateConfig config) {
    this.packageName = config.packageName;
    this.downloadUrl = config.downloadUrl;
  }

  public UpdateConfig setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public UpdateConfig setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
    return this;
  }

  /**
   * The server's URL for this package's newest release.
   */
  String buildRequestUrl(Context context) {
    return Uri.parse(downloadUrl != null ? downloadUrl : DEFAULT_DOWNLOAD_URL).buildUpon()
        .appendQueryParameter("package", packageName != null ? packageName : context.getPackageName())
        .build().toString();
  }
}
