package com.velvanor.android.ads;

public enum ShowStyle {
  /** A dialog over the current screen. */
  OVERLAY,
}
