/*
 * Kinds of ad the evaluation manager can prepare for a host.
 */
package com.velvanor.android.promo;

public enum AdType {
	AppEvaluation,
	InterstitialAd,
	ApplicationCustom
}
