/*
 * Keys of the flip settings; AdLoaderRegistry looks each AdType up here by its name.
 */
package com.velvanor.android.adsetting.store;

public enum FlipType {
  Backflip, Middleflip,
}
