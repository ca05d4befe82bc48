package playmusic.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of a TabFragmentActivity: the fragment class it shows, its arguments, and the root
 * fragment once made.
 */
class TabEntry {

	final String className;
	final Bundle arguments;
	Fragment fragment;

	TabEntry(TabFragmentActivity activity, String className, Bundle arguments) {
		this.className = className;
		this.arguments = arguments;
	}
}
