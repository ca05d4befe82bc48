/*
 * Holds a fragment class and the argument bundle it is to receive, the pair that
 * AppHooks.getStartFragment returns; both fields are public and can be changed.
 */
package playmusic.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentEntry {
	public  Class<? extends Fragment> fragmentClass;
	public Bundle arguments;
	public FragmentEntry(Class<? extends Fragment> clazz, Bundle b){
		this.fragmentClass = clazz;
		this.arguments = b;
	}
}
