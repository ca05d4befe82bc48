/*
 * Runs the app update sequence. The public check methods pick a checker factory and pass it to
 * check, which wires the checker to a new UpdateFlow. For a direct APK the flow calls download,
 * which writes the file under the app's external downloads folder behind a progress dialog and
 * then starts the installer. The update source may supply the downloader. Failures show an error
 * dialog, and dismissing it runs the caller's callback.
 */
package com.velvanor.android.download;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.velvanor.android.promo.RunnableQueue;
import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.UpdateConfig;
import com.velvanor.android.update.UpdateChecker;
import com.velvanor.resources.StringResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UpdateDownloader {

  static final String MIME_APK = "application/vnd.android.package-archive";

  /**
   * Set non-null by the constructor, which substitutes a DefaultUpdateSource for null.
   */
  UpdateSource source;

  public UpdateDownloader(UpdateSource source) {
    super();
    this.source = source != null ? source : new DefaultUpdateSource();
  }

  /**
   * Passing true posts the show to the main looper, so it runs later on the main thread; false
   * shows it at once on the calling thread.
   */
  void showErrorDialog(Context context, boolean postToMainThread, final Runnable onResult) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog = buildErrorDialog(dialog, onResult);
    AlertDialog dlg = dialog.create();
    Runnable showError = new ShowDialogRunnable(this, dlg);
    if (postToMainThread) {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(showError);
    } else {
      showError.run();
    }
  }

  private android.app.AlertDialog.Builder buildErrorDialog(android.app.AlertDialog.Builder dialog, final Runnable onResult) {
    // OK has no listener but still dismisses the dialog, which fires DismissRunnable. Back press
    // cannot cancel the dialog.
    return dialog.setPositiveButton(StringResources.UpdateCheckerEx_ok,
        null)
        .setMessage(StringResources.UpdateCheckerEx_update_error)
        .setCancelable(false)
        .setOnDismissListener(new DismissRunnable(this, onResult));
  }

  /**
   * Returns null when getExternalFilesDir gives no directory. Otherwise, package p.q at version
   * code 42 yields p.q-v42.apk.
   */
  private File getTargetFile(Context context, Uri url, ReleaseInfo update) {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    File file = null;
    if (dir != null) {
      int versionCode = update.getVersionCode();
      String packageName = context.getApplicationInfo().packageName;
      file = new File(dir, packageName + "-v" + versionCode + ".apk");
    }
    return file;
  }

  void download(final Context context, final Uri url, ReleaseInfo update, final Runnable onResult) {
    File file = getTargetFile(context, url, update);
    if (file == null) {
      showErrorDialog(context, true, onResult);
      return;
    }
    // A null result from the source, which DefaultUpdateSource always returns, means plain HTTP.
    StreamDownloader downloader = source.createDownloader(this, url, update);
    if (downloader == null) {
      downloader = new HttpDownloader();
    }
    startFileDownload(downloader, context, url, file, onResult);
  }

  /**
   * FileOutputStream truncates an earlier file of the same name, so a rerun for one version starts
   * from zero bytes.
   */
  private void startFileDownload(StreamDownloader downloader, final Context context, final Uri url, final File file,
      final Runnable onResult) {
    FileOutputStream output;
    try {
      output = new FileOutputStream(file);
    } catch (FileNotFoundException fnfe) {
      showErrorDialog(context, true, onResult);
      return;
    }

    // Created before the download starts because the listener needs it; setMax(100) matches the
    // percentages the listener reports.
    final ProgressDialog progress = new ProgressDialog(context);
    progress.setMessage(context.getString(StringResources.UpdateCheckerEx_preparing));
    progress.setMax(100);
    DownloadListener listener = new DownloadProgressListener(this, progress, context, file, onResult);
    final DownloadHandle handle = downloader.startDownload(url, output, listener);
    // The Cancel button needs the handle, so it can only be attached after startDownload returns.
    progress.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(StringResources.UpdateCheckerEx_cancel),
        new CancelDownloadClick(this, handle, onResult));
    progress.setTitle(StringResources.UpdateCheckerEx_downloading_dialog_title);
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Back press is blocked, so the dialog closes through Cancel, completion or failure.
    progress.setCancelable(false);
    progress.show();
  }

  /**
   * 非同期でアップデートチェック処理を行います。
   *
   * @param context コンテキスト
   * @param onResult アップデートチェック処理のためのディスパッチャ。nullが渡された場合は、UpdateDownloader.checkによって自動的に作成されます。
   * @param extended 拡張チェック機能を有効にする場合はtrue
   */
  private void check(Context context, RunnableQueue onResult, boolean extended, UpdateCheckerFactory factory) {
    if (onResult == null) {
      onResult = new RunnableQueue();
    }
    UpdateFlow updateFlow = new UpdateFlow(this, onResult);
    // Extended path: the check itself is queued and becomes the flow's pending entry. The flow
    // completes that entry when the check closes or is canceled.
    if (extended) {
      UpdateChecker checker = factory.createChecker(updateFlow);
      UpdateCheckRunnable runnable = new UpdateCheckRunnable(this, checker);
      updateFlow.pending = runnable;
      onResult.enqueue(runnable);
    } else {
      // Non-extended path: the check runs at once only if the store is ready. pending stays null,
      // so any update dialog is queued instead.
      UpdateChecker checker = factory.createChecker(updateFlow);
      checker.runIfReady();
    }
  }

  public void checkForPackage(Context context, RunnableQueue onResult, String packageName, String downloadUrl,
      boolean extended) {
    check(context, onResult, extended, new ChannelFactoryByName(this, context, packageName, downloadUrl));
  }

  public void checkWithConfig(Context context, RunnableQueue onResult, UpdateConfig config, boolean extended) {
    check(context, onResult, extended, new ChannelFactoryByConfig(this, context, config));
  }

  void installApk(Context context, File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Before Android N this is a file URI. From N on it is a FileProvider content URI whose
    // authority is the package name plus ".updates", which must match a provider the app declares.
    intent.setDataAndType(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
        : FileProvider.getUriForFile(context, context.getPackageName() + ".updates", file), MIME_APK);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }

}
