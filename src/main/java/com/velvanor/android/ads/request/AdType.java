package com.velvanor.android.ads.request;

/**
 * The placement an interstitial is requested for: on leaving a screen, or mid-screen.
 */
public enum AdType {
  Backflip, Middleflip,
}
