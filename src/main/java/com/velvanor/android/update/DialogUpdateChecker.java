/*
 * Check strategy that wraps DefaultUpdateCheck with dialogs. It shows a cancelable progress dialog
 * while checking, and a message dialog on failure or when no update is found. It also makes the
 * extended listener's checking and canceled calls. The cancelled flag, set by CancelHandler,
 * silences the later update handling and messages.
 */
package com.velvanor.android.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.Updater;

class DialogUpdateChecker extends DefaultUpdateCheck {

  private ProgressDialog progressDialog;

  /**
   * Only ever set to true; a fresh strategy is made for each check.
   */
  boolean cancelled;

  private LocalizedStrings strings;

  public DialogUpdateChecker(UpdateChecker updateChecker) {
    super(updateChecker);
    strings = new LocalizedStrings(updateChecker.getContext());
  }

  protected void reportFailure(int reason) {
    // A cancellation shows no failure message, whether it comes from the error code or from the
    // user.
    if (reason == Updater.ERROR_CANCELED || cancelled) {
      return;
    }

    createMessageDialog()
        .setMessage(strings.get("error", "Failed to check for update."))
        .show();
  }

  @Override
  public void start(Updater updater) {
    progressDialog = ProgressDialog.show(getContext(), null, strings.get("checking", "Checking for update..."), true, true,
        new CancelHandler(this, updater));
    ExtendedUpdateListener listener = getExtendedListener();
    if (listener != null) {
      listener.onChecking(getChecker());
    }
    progressDialog.show();
  }

  @Override
  public void onError(Updater updater, int reason) {
    // The progress dialog goes away before the base error handling and the failure message.
    dismissProgress();

    super.onError(updater, reason);
    reportFailure(reason);
  }

  @Override
  public void onResult(Updater updater, ReleaseInfo update) {
    dismissProgress();

    super.onResult(updater, update);
  }

  @Override
  protected void onUpdate(ReleaseInfo update) {
    if (cancelled) {
      return;
    }
    super.onUpdate(update);
  }

  @Override
  protected void onNoUpdate() {
    // The base handling still runs after a cancel; only the message is skipped.
    super.onNoUpdate();

    if (cancelled) {
      return;
    }

    createMessageDialog()
        .setMessage(strings.get("not_available", "No new update found."))
        .show();
  }

  public ExtendedUpdateListener getExtendedListener() {
    // Throws ClassCastException if the listener is not an ExtendedUpdateListener.
    return (ExtendedUpdateListener) super.getListener();
  }

  protected ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  protected void dismissProgress() {
    ProgressDialog dialog = getProgressDialog();
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  protected AlertDialog.Builder createMessageDialog() {
    // Back press cannot close these dialogs. OK reports onCanceled through OkHandler.
    return new AlertDialog.Builder(getContext())
        .setCancelable(false)
        .setPositiveButton(strings.get("button_ok", "OK"), new OkHandler(this));
  }
}
