/*
 * Stand-in for Flurry's ad types (an ad service that isn't served here): a banner, or a takeover
 * that covers the screen.
 */
package com.flurry.android;

public enum FlurryAdType {
	WEB_BANNER,
	WEB_TAKEOVER
}
