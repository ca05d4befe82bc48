/*
 * Stand-in for InMobi's error codes (an ad service that isn't served here).
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}
