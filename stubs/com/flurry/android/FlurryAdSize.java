/*
 * Stand-in for Flurry's ad sizes (an ad service that isn't served here).
 */
package com.flurry.android;

public enum FlurryAdSize {
	BANNER_BOTTOM,
	FULLSCREEN
}
