package com.velvanor.android.ads;

/**
 * How an {@link InterstitialAd} is shown. Only the overlay in its default display mode exists.
 */
public class AdShowOptions {

  public static final int DEFAULT_DISPLAY_MODE = 0;

  public final ShowStyle style;

  public int displayMode = DEFAULT_DISPLAY_MODE;

  public AdShowOptions(ShowStyle style) {
    this.style = style;
  }
}
