/*
 * Starts writing a URL's content to a stream, reporting progress through the listener.
 */
package com.velvanor.android.download;

import android.net.Uri;

import java.io.OutputStream;

public interface StreamDownloader {

  DownloadHandle startDownload(Uri url, OutputStream output, DownloadListener listener);

}
