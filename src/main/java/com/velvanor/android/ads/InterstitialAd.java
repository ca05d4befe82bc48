package com.velvanor.android.ads;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.velvanor.android.ads.request.AdRequestWrapper;
import com.velvanor.android.interstitial.loader.InterstitialListener;
import com.velvanor.android.interstitial.loader.InterstitialLoader;

/**
 * The house interstitial network's ad: loads one house ad for a request through
 * {@link InterstitialLoader} and shows it as a dialog over the activity.
 */
public class InterstitialAd {

  private final Activity activity;

  private AdListener listener;

  private InterstitialLoader loader;

  private com.velvanor.android.interstitial.InterstitialAd unit;

  private boolean destroyed;

  public InterstitialAd(Activity activity) {
    this.activity = activity;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequestWrapper request) {
    loader = InterstitialLoader.create(activity, request.getConfig(), new InterstitialListener() {
      @Override
      public boolean shouldShow(InterstitialLoader loader, com.velvanor.android.interstitial.InterstitialAd ad) {
        if (!destroyed) {
          unit = ad;
          listener.onReceiveAd(InterstitialAd.this);
        }
        return false;
      }

      @Override
      public void onDismissed(InterstitialLoader loader, com.velvanor.android.interstitial.InterstitialAd ad) {
        listener.onDismissScreen(InterstitialAd.this);
      }

      @Override
      public void onFailed(InterstitialLoader loader, com.velvanor.android.interstitial.InterstitialAd ad) {
        if (!destroyed) {
          listener.onFailedToReceiveAd(InterstitialAd.this, new AdError(
              ad == null ? AdErrorCode.ADVERTISEMENT_UNAVAILABLE : AdErrorCode.NETWORK_ERROR));
        }
      }
    });
    loader.load();
  }

  /**
   * Shows the loaded ad once; opening its link tells the listener that the user leaves the app.
   */
  public void show(AdShowOptions options) {
    if (unit == null || destroyed) {
      return;
    }
    loader.buildDialog(new ContextWrapper(activity) {
      @Override
      public void startActivity(Intent intent) {
        listener.onLeaveApplication(InterstitialAd.this);
        super.startActivity(intent);
      }
    }, unit).show();
    loader.markShown(unit);
    unit = null;
    listener.onPresentScreen(this);
  }

  /**
   * Stops a load under way; no later load result is reported.
   */
  public void destroy() {
    destroyed = true;
  }
}
