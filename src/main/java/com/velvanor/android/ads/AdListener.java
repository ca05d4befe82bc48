/*
 * InterstitialAd reports loading, failure, showing, dismissal, and opening an activity through its
 * ad, in that order of methods here.
 */
package com.velvanor.android.ads;

/**
 * Events of an {@link InterstitialAd}.
 */
public interface AdListener {

  void onReceiveAd(InterstitialAd ad);

  void onFailedToReceiveAd(InterstitialAd ad, AdError error);

  void onPresentScreen(InterstitialAd ad);

  void onDismissScreen(InterstitialAd ad);

  void onLeaveApplication(InterstitialAd ad);

}
