/*
 * Stand-in for MoPub's error codes (the MoPub ad SDK, an ad service that isn't served here):
 * the codes the app and its adapters report, and NETWORK_NO_FILL for an ad that doesn't fill.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NETWORK_NO_FILL,
	ADAPTER_CONFIGURATION_ERROR,
	INTERNAL_ERROR,
	UNSPECIFIED
}
