package com.velvanor.android;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the launcher-shortcut intent for a base intent: the shortcut opens the base intent
 * (carrying the request code) under the given title.
 */
public class IntentBuilder {

	private final Context context;
	private int requestCode;
	private String title;
	private Intent baseIntent;

	public IntentBuilder(Context context) {
		this.context = context;
	}

	public IntentBuilder setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public IntentBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public IntentBuilder setBaseIntent(Intent baseIntent) {
		this.baseIntent = baseIntent;
		return this;
	}

	public Intent build() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(baseIntent).putExtra("requestCode", requestCode));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		return shortcut;
	}
}
