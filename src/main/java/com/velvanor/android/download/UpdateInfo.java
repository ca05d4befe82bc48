/*
 * Per-release options that the update source may set before the update dialog is built.
 */
package com.velvanor.android.download;

public class UpdateInfo {

  public boolean needsConfirmation;

  public UriOpener detailOpener;

  public UriOpener directOpener;

}
