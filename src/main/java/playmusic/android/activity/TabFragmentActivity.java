/*
 * Hosts a TabHost whose tabs each show a fragment in one shared container, keeping a TabEntry per
 * tab tag. setup must run first to find the TabHost and create the entry map, and addTab then
 * records each tab's fragment class and arguments. The first time a tab is selected, onTabChanged
 * builds a TabRootFragment for it and adds it to the container. Later switches only hide and show
 * these fragments, so each tab's fragment is created once and kept. Activity results and back
 * presses go to the current tab's fragment.
 */
package playmusic.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.fragment.TabRootFragment;

public class TabFragmentActivity extends BannerAdActivity implements TabHost.OnTabChangeListener {
	public static final String ROOT_FRAGMENT_KEY = "root_fragment";

	/**
	 * Keyed by tab tag and created in setup, so setup must come before any addTab call.
	 */
	private Map<String, TabEntry> entries;

	/**
	 * Null until the first tab change, and getCurrentTabFragment returns null until then.
	 */
	private TabEntry currentEntry;
	private TabHost tabHost;
	private int containerId;
	private TabHost.OnTabChangeListener tabChangeListener;

	// タブのルートとなるTabRootFragmentを生成し、実際のFragmentのクラス名を引数で渡す
    private Fragment createFragment(final TabEntry entry) {
        // Writes the class name into the tab's own arguments bundle, which is why addTab rejects a
        // bundle that already holds this key.
        entry.arguments.putString(ROOT_FRAGMENT_KEY, entry.className);
        final TabRootFragment fragment = new TabRootFragment();
        fragment.setArguments(entry.arguments);
		return fragment;
	}

	private void addTab(final String tag, final View indicatorView,
			final String indicatorTitle, final Class<? extends Fragment> fragmentClass,
            final Bundle args) {
        if(args != null && args.containsKey(ROOT_FRAGMENT_KEY)) {
            throw new IllegalArgumentException("arguments bundle key of the '"+ROOT_FRAGMENT_KEY+"' is invalid");
        }
		entries.put(tag, new TabEntry(this, fragmentClass.getName(), args));

		final TabHost.TabSpec spec = tabHost.newTabSpec(tag);
		// If both a view and a title were given, the title would win because it is set last; the
		// overloads below pass only one of them.
		if (indicatorView != null) {
			spec.setIndicator(indicatorView);
		}
		if (indicatorTitle != null) {
			spec.setIndicator(indicatorTitle);
		}
		spec.setContent(new TabContentCreator(this));

		tabHost.addTab(spec);
	}

    protected void addTab(final String tag, final View indicatorView,
                          final Class<? extends Fragment> fragmentClass) {
        addTab(tag, indicatorView, null, fragmentClass, new Bundle());
    }

    protected void addTab(final String tag, final View indicatorView,
                          final Class<? extends Fragment> fragmentClass, final Bundle args) {
        addTab(tag, indicatorView, null, fragmentClass, args);
    }

    protected void addTab(final String tag, final String indicatorTitle,
                          final Class<? extends Fragment> fragmentClass) {
        addTab(tag, null, indicatorTitle, fragmentClass, new Bundle());
    }

    protected void addTab(final String tag, final String indicatorTitle,
                          final Class<? extends Fragment> fragmentClass, final Bundle args) {
        addTab(tag, null, indicatorTitle, fragmentClass, args);
    }

	protected void setup(final int containerId,
			final TabHost.OnTabChangeListener tabChangeListener) {
		this.containerId = containerId;
		this.tabChangeListener = tabChangeListener;

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		entries = new HashMap<String, TabEntry>();

		tabHost.setOnTabChangedListener(this);
	}

	/**
	 * 任意のタブを選択状態にする
	 *
	 * @param index 選択状態とするタブのインデックス
	 */
    public void selectTab(final int index) {
        tabHost.setCurrentTab(index);
    }

    /**
	 * 現在コンテナに表示されているTabRootFragmentを取得する
	 *
	 * @return 表示中のTabRootFragment。無い場合はnull
	 */
    public TabRootFragment getCurrentTabFragment() {
        return (currentEntry == null) ? null : (TabRootFragment)currentEntry.fragment;
	}

    public Fragment getCurrentRootFragment() {
        return getCurrentTabFragment().getRootFragment();
    }

	/**
	 * 現在選択されているタブのインデックスを取得する。
	 *
	 * @return 現在選択されているタブのインデックス
	 */
    public int getCurrentTabIndex() {
        return tabHost.getCurrentTab();
	}

	/**
	 * 結果を現在表示されているTabFragmentに渡す(requestCodeは下位16ビットのみ)
	 */
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        // Only the low 16 bits of requestCode are kept, dropping the upper bits the support
        // FragmentActivity uses to route results to fragments. super is not called, so the current
        // tab fragment is the only receiver.
        getCurrentTabFragment().onActivityResult(
        		requestCode & 0xFFFF, resultCode, data);
	}

	/**
	 * Backキーが押された時に現在表示されているTabFragmentのhandleBackPressed()がtrueを返した場合は動作を行わない
	 */
	@Override
	public void onBackPressed() {
        if (getCurrentTabFragment() == null ||
                !getCurrentTabFragment().handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		tabHost = null;
	}

	public void onTabChanged(final String tabId) {
		final TabEntry newEntry = entries.get(tabId);
		// Reselecting the current tab skips the transaction but still notifies the listener below.
		if (currentEntry != newEntry) {
			final FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (currentEntry != null) {
				ft.hide(currentEntry.fragment);
			}
			// Also hides whatever fragment the manager finds in the container, which covers a
			// fragment there that no entry tracks.
			final Fragment deattchedRootFragment = getSupportFragmentManager()
					.findFragmentById(containerId);
			if (deattchedRootFragment != null) {
				ft.hide(deattchedRootFragment);
			}
			// A tab's TabRootFragment is created and added on its first selection and only shown
			// after that, so its state survives tab switches.
			if (newEntry.fragment == null) {
				newEntry.fragment = createFragment(newEntry);
				ft.add(containerId, newEntry.fragment);
			} else {
				ft.show(newEntry.fragment);
			}

			currentEntry = newEntry;
			ft.commit();
		}

		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(tabId);
		}
	}
}
