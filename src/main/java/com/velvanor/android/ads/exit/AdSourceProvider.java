/*
 * Factory that hands out an AdSource whenever a slot needs filling.
 */
package com.velvanor.android.ads.exit;

public interface AdSourceProvider {

	AdSource provide();
}
