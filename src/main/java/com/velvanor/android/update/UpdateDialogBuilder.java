package com.velvanor.android.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

/**
 * The update dialog. "Later" closes it; "Update" opens the release's page for a market app, or
 * downloads the APK directly for a plain APK app, which then also gets a "Detail" button when the
 * release has a page.
 */
class UpdateDialogBuilder {

  private final Context context;

  private final LocalizedStrings strings;

  UpdateDialogBuilder(Context context) {
    this.context = context;
    this.strings = new LocalizedStrings(context);
  }

  Dialog create(AppKind kind, ReleaseInfo update, final DialogListener listener) {
    final Uri detail = update.getDetailUrl();
    final Uri direct = update.getDirectUrl();
    final boolean download = kind == AppKind.NoraApp && direct != null;
    DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_NEGATIVE) {
          listener.onClose();
        } else if (which == AlertDialog.BUTTON_POSITIVE && download) {
          listener.onDirectDownload(direct);
        } else {
          listener.onDetail(detail != null ? detail : direct);
        }
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setCancelable(false)
        .setMessage(strings.get("available", "A new version is available."))
        .setPositiveButton(strings.get("button_update", "Update"), buttons)
        .setNegativeButton(strings.get("button_later", "Later"), buttons);
    if (download && detail != null) {
      builder.setNeutralButton(strings.get("button_detail", "Detail"), buttons);
    }
    return builder.create();
  }
}
