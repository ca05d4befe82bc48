package com.velvanor.android.ads;

public enum AdErrorCode {
  /** The feed failed or had no ad left to show. */
  ADVERTISEMENT_UNAVAILABLE,
  /** The ad's image could not be fetched. */
  NETWORK_ERROR,
}
