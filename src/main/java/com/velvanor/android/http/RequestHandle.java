package com.velvanor.android.http;

/**
 * The request a hook is called for; cancelling it stops the transfer and its report.
 */
public interface RequestHandle {

  void cancel();

}
