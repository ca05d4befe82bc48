/*
 * Routes update dialog events back to the checker. Closing reports onCheck if a listener is set.
 * The detail and direct-download buttons go through launchUri, which asks the listener before
 * starting a view intent.
 */
package com.velvanor.android.update;

import android.content.Context;
import android.net.Uri;

class DialogCallbacks implements DialogListener {
  final UpdateChecker owner;
  final UpdateChecker checker;
  final Context context;

  DialogCallbacks(UpdateChecker updateChecker, UpdateChecker checker, Context context) {
    this.owner = updateChecker;
    this.checker = checker;
    this.context = context;
  }

  @Override
  public void onClose() {
    if (owner.listener != null) {
      owner.listener.onCheck(checker);
    }
  }

  @Override
  public void onDetail(Uri uri) {
    owner.launchUri(context, uri, UpdateAction.Detail);
  }

  @Override
  public void onDirectDownload(Uri uri) {
    owner.launchUri(context, uri, UpdateAction.DirectDownload);
  }
}
