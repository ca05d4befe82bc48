/*
 * Holds the four strings of the rating dialog. The shared defaults instance has all fields null
 * and serves as a marker: EvaluationManager offers the dialog only when its text is not that exact
 * object.
 */
package com.velvanor.android.promo;

import android.content.Context;

import com.velvanor.resources.StringResources;

public class DialogText {
	static DialogText defaults = new DialogText();
	public CharSequence message;
	public CharSequence evaluateLabel;
	public CharSequence neverLabel;
	public CharSequence laterLabel;
	
	public static DialogText getDefaults() {
		return defaults;
	}

	/**
	 * Reads each string from the context's resources; every call builds a new object.
	 */
	public static DialogText fromContext(Context nativeContext) {
		DialogText dt = new DialogText();
		dt.message = nativeContext.getString(StringResources.appeval_message);
		dt.evaluateLabel = nativeContext.getString(StringResources.appeval_eval);
		dt.neverLabel = nativeContext.getString(StringResources.appeval_never);
		dt.laterLabel = nativeContext.getString(StringResources.appeval_later);
		return dt;
	}

}
