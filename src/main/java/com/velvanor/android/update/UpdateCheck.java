package com.velvanor.android.update;

/**
 * Strategy that reacts to the steps of one update check run by an {@link Updater}.
 */
public interface UpdateCheck {

  void start(Updater updater);

  /**
   * @param reason {@link Updater#ERROR_NETWORK} or {@link Updater#ERROR_CANCELED}
   */
  void onError(Updater updater, int reason);

  void onResult(Updater updater, ReleaseInfo update);

}
