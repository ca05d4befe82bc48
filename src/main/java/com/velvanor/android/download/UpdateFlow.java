/*
 * Listens to one update check and turns its callbacks into dispatcher steps and actions.
 * shouldShow records the release, lets the update source fill an UpdateInfo, and shows the update
 * dialog either now or through the dispatcher. Clicks come back through shouldOpen or the detail
 * button into handleAction. pending is the entry this flow completes on close, on cancel, or after
 * an action.
 */
package com.velvanor.android.download;

import android.app.Dialog;
import android.net.Uri;

import com.velvanor.android.promo.RunnableQueue;
import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.AppKind;
import com.velvanor.android.update.ExtendedUpdateListener;
import com.velvanor.android.update.UpdateAction;
import com.velvanor.android.update.UpdateChecker;

class UpdateFlow implements ExtendedUpdateListener {

  private final UpdateDownloader downloader;
  final RunnableQueue dispatcher;

  private ReleaseInfo update;

  private UpdateInfo info;

  Runnable pending;

  UpdateFlow(UpdateDownloader downloader, RunnableQueue dispatcher) {
    super();
    this.downloader = downloader;
    this.dispatcher = dispatcher;
  }

  /**
   * Detail always opens the URI, falling back to the browser. DirectDownload uses the source's
   * opener, or downloads the APK if there is none. Any other action only runs onResult. This
   * method reads info, which shouldShow sets.
   */
  final void handleAction(UpdateChecker checker, Uri uri, UpdateAction action, ReleaseInfo update, Runnable onResult) {
    if (action == UpdateAction.Detail) {
      UriOpener opener = info.detailOpener;
      if (opener == null) {
        opener = new BrowserOpener(checker.getContext());
      }
      opener.open(uri, onResult);
    } else if (action == UpdateAction.DirectDownload) {
      UriOpener opener = info.directOpener;
      if (opener != null) {
        opener.open(uri, onResult);
      } else {
        downloader.download(checker.getContext(), uri, update, onResult);
      }
    } else {
      onResult.run();
    }
  }

  // ///////////// *
  // /// Update check callbacks
  //

  @Override
  public void onCheck(UpdateChecker checker) {
    dispatcher.complete(pending);
  }

  @Override
  public boolean shouldOpen(final UpdateChecker checker, final Uri uri, final UpdateAction action) {
    handleAction(checker, uri, action, update, new ResumeCheckRunnable(this));
    // Returning false keeps UpdateChecker.launchUri from starting its own view intent.
    return false;
  }

  @Override
  public boolean shouldShow(final UpdateChecker checker, ReleaseInfo update) {
    this.update = update;
    boolean hasDirect = update.getDirectUrl() != null;
    boolean hasDetail = update.getDetailUrl() != null;
    UpdateInfo data = new UpdateInfo();
    // Confirmation is needed unless both a direct and a detail URL exist; the source may then
    // change this and set openers.
    data.needsConfirmation = !hasDirect || !hasDetail;
    data.detailOpener = null;
    data.directOpener = null;
    downloader.source.onUpdateInfo(downloader, data, update);
    this.info = data;
    Dialog dialog = checker.buildDialog(checker.getContext(), AppKind.NoraApp, update);
    Runnable showDialog;
    if (!info.needsConfirmation) {
      showDialog = new ShowDetailDialogRunnable(this, dialog, checker, update);
    } else {
      showDialog = new ShowDialogOnly(this, dialog);
    }
    // On the non-extended path nothing is queued yet, so the dialog becomes the pending entry.
    // Otherwise the queued check is already running, and the dialog shows now.
    if (pending == null) {
      pending = showDialog;
      dispatcher.enqueue(pending);
    } else {
      showDialog.run();
    }
    return false;
  }

  @Override
  public void onChecking(UpdateChecker checker) {
  }

  @Override
  public void onCanceled(UpdateChecker checker) {
    dispatcher.complete(pending);
  }
}
