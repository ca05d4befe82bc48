/*
 * Tab-change listener for MainTabActivity2 that runs NetworkUtils.checkNetwork with the
 * application context whenever the tab with id "cache" becomes selected; every other tab id is
 * ignored.
 */
package playmusic.android.activity;

import android.widget.TabHost.OnTabChangeListener;

import playmusic.android.util.NetworkUtils;

class CacheTabListener implements OnTabChangeListener {

	final MainTabActivity2 activity;

	CacheTabListener(MainTabActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if("cache".equals(tabId)) {
			// ネットワークチェックを行う
			NetworkUtils.checkNetwork(activity.getApplicationContext());
		}
	}
}
