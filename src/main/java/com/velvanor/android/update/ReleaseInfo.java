package com.velvanor.android.update;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest release of a package as the update server answers it.
 */
public class ReleaseInfo {

  private final int versionCode;

  private final Uri directUrl;

  private final Uri detailUrl;

  ReleaseInfo(int versionCode, Uri directUrl, Uri detailUrl) {
    this.versionCode = versionCode;
    this.directUrl = directUrl;
    this.detailUrl = detailUrl;
  }

  /**
   * Reads the server's answer, e.g. {"versionCode":3,"directUrl":"http://.../app.apk",
   * "detailUrl":"http://.../page"}; the URLs may be missing. Null when it can't be read.
   */
  static ReleaseInfo parse(String json) {
    try {
      JSONObject release = new JSONObject(json);
      return new ReleaseInfo(release.getInt("versionCode"), optUri(release, "directUrl"),
          optUri(release, "detailUrl"));
    } catch (JSONException e) {
      return null;
    }
  }

  private static Uri optUri(JSONObject release, String key) {
    String url = release.optString(key, "");
    return url.length() == 0 ? null : Uri.parse(url);
  }

  public int getVersionCode() {
    return versionCode;
  }

  /**
   * The APK, or null.
   */
  public Uri getDirectUrl() {
    return directUrl;
  }

  /**
   * The release's page, or null.
   */
  public Uri getDetailUrl() {
    return detailUrl;
  }
}
