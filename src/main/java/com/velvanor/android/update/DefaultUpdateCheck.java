package com.velvanor.android.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares the server's release with the installed version: a newer one is offered to the
 * listener and shown as the market update dialog unless the listener takes it; otherwise, and on
 * errors, the listener's onCheck ends the check.
 */
public class DefaultUpdateCheck implements UpdateCheck {

  private final UpdateChecker checker;

  public DefaultUpdateCheck(UpdateChecker checker) {
    this.checker = checker;
  }

  public Context getContext() {
    return checker.getContext();
  }

  public UpdateChecker getChecker() {
    return checker;
  }

  public UpdateListener getListener() {
    return checker.getListener();
  }

  @Override
  public void start(Updater updater) {
  }

  @Override
  public void onError(Updater updater, int reason) {
    finish();
  }

  @Override
  public void onResult(Updater updater, ReleaseInfo update) {
    checker.getStore().setChecked();
    if (update.getVersionCode() > getInstalledVersionCode()) {
      onUpdate(update);
    } else {
      onNoUpdate();
    }
  }

  protected void onUpdate(ReleaseInfo update) {
    UpdateListener listener = getListener();
    if (listener == null || listener.shouldShow(checker, update)) {
      checker.showUpdateDefault(update);
    }
  }

  protected void onNoUpdate() {
    finish();
  }

  private void finish() {
    UpdateListener listener = getListener();
    if (listener != null) {
      listener.onCheck(checker);
    }
  }

  private int getInstalledVersionCode() {
    Context context = getContext();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }
}
