/*
 * Outcome of a dismissed exit ad; Unknown means no button choice was made.
 */
package com.velvanor.android.ads.exit;

public enum ExitAction {
	Unknown,
	Exit,
	Cancel
}
