package com.velvanor.android.interstitial.loader;

import com.velvanor.android.interstitial.InterstitialAd;

public interface InterstitialListener {

  /**
   * An ad is ready.
   *
   * @return true to let the loader show it now; false when the listener shows it itself (with
   *         buildDialog and markShown)
   */
  boolean shouldShow(InterstitialLoader loader, InterstitialAd ad);

  /**
   * The ad's dialog has gone away.
   */
  void onDismissed(InterstitialLoader loader, InterstitialAd ad);

  /**
   * No ad came: the feed failed or had none left to show (ad is null), or the ad's image failed.
   */
  void onFailed(InterstitialLoader loader, InterstitialAd ad);

}
