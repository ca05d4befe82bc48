/*
 * Wraps an AdErrorCode and gives a fixed description: "no advertisement available" for
 * ADVERTISEMENT_UNAVAILABLE, a fetch failure for any other code.
 */
package com.velvanor.android.ads;

public class AdError {

  private final AdErrorCode errorCode;

  public AdError(AdErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public AdErrorCode getErrorCode() {
    return errorCode;
  }

  public String getDescription() {
    return errorCode == AdErrorCode.ADVERTISEMENT_UNAVAILABLE ? "no advertisement available"
        : "the advertisement could not be fetched";
  }
}
