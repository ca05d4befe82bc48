package playmusic.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.TabFragmentActivity;

/**
 * The root of one tab: it makes the fragment named by the argument "root_fragment", with the
 * same arguments, in its container R.id.fragment, where the tab's screens replace each other
 * on a back stack that Back walks. The activity asks only its own fragments for the options
 * menu, so the root hands the menu calls on to the screen it shows.
 */
public class TabRootFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tab_root, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		if (getRootFragment() == null) {
			Bundle args = getArguments();
			Fragment root = Fragment.instantiate(getActivity(),
					args.getString(TabFragmentActivity.ROOT_FRAGMENT_KEY), args);
			getChildFragmentManager().beginTransaction().add(R.id.fragment, root).commit();
		}
	}

	public Fragment getRootFragment() {
		return getChildFragmentManager().findFragmentById(R.id.fragment);
	}

	/**
	 * True when Back went to the tab's previous screen.
	 */
	public boolean handleBackPressed() {
		FragmentManager fm = getChildFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment root = getRootFragment();
		if (root != null) {
			root.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (getRootFragment() instanceof SherlockFragment) {
			((SherlockFragment) getRootFragment()).onCreateOptionsMenu(menu, inflater);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (getRootFragment() instanceof SherlockFragment) {
			((SherlockFragment) getRootFragment()).onPrepareOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getRootFragment() instanceof SherlockFragment
				&& ((SherlockFragment) getRootFragment()).onOptionsItemSelected(item);
	}
}
