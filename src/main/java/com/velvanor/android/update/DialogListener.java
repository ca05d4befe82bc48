package com.velvanor.android.update;

import android.net.Uri;

/**
 * Buttons of the update dialog; each press calls exactly one of these.
 */
interface DialogListener {

  void onClose();

  void onDetail(Uri uri);

  void onDirectDownload(Uri uri);

}
