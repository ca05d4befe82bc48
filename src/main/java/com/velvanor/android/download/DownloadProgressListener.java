/*
 * Drives the download progress dialog from download callbacks and finishes the sequence. On
 * completion it launches the installer for the written APK and closes the dialog. On failure it
 * closes the dialog and shows the error dialog. In both cases the completion callback runs, either
 * directly or when the error dialog is dismissed.
 */
package com.velvanor.android.download;

import android.app.ProgressDialog;
import android.content.Context;

import com.velvanor.resources.StringResources;

import java.io.File;

class DownloadProgressListener implements DownloadListener {

  final UpdateDownloader owner;
  final ProgressDialog progressDialog;
  final Context context;
  final File file;
  final Runnable completion;
  /**
   * Number of 4096-byte blocks last shown. Starting at -1 means the first progress call, even at
   * zero bytes, updates the text.
   */
  private long lastBlock;

  DownloadProgressListener(UpdateDownloader updateDownloader, ProgressDialog progress, Context context, File file,
      Runnable runnable) {
    this.owner = updateDownloader;
    this.progressDialog = progress;
    this.context = context;
    this.file = file;
    this.completion = runnable;
    this.lastBlock = -1;
  }

  @Override
  public void onComplete() {
    owner.installApk(context, file);
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    completion.run();
  }

  @Override
  public void onProgress(long bytesRead, long total) {
    // 少しづつしか表示更新しない。4Kに一回。
    long newBlock = bytesRead / 4096;
    if (lastBlock < newBlock) {
      lastBlock = newBlock;
      String text;
      if (total > 0) {
        // For example, 2048 of 8192 bytes gives 25. Checking total above zero first means this
        // never divides by zero.
        long percent = 100 * bytesRead / total;
        progressDialog.setProgress((int) percent);
        text = context.getString(StringResources.UpdateCheckerEx_progress_determinate, percent, bytesRead, total);
      } else {
        text = context.getString(StringResources.UpdateCheckerEx_progress_indeterminate, bytesRead);
      }
      progressDialog.setMessage(text);
    }
  }

  @Override
  public void onFailure() {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    owner.showErrorDialog(context, false, completion);
  }

}
