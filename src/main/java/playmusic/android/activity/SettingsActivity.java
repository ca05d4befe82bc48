/*
 * Settings screen that reuses the MainTabActivity2 tab layout, opening on the
 * "playmusic.action.SETTINGS" tab. In onCreate, every tab view gets the same click listener and a
 * tag holding its action string. A click then starts MainTabActivity on that action instead of
 * switching tabs here. onDestroy clears the listeners and tags set on the tab views. Search starts
 * MainTabActivity on the search action, and home acts as back. startNicoVideoSettings opens this
 * screen with the nicovideo settings action.
 */
package playmusic.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

/**
 * アプリの設定画面
 *
 */
public class SettingsActivity extends MainTabActivity2 {
	/**
	 *  ロガー用のタグ
	 */
	private static final String TAG = SettingsActivity.class.getSimpleName();

	/**
	 * Kept so onDestroy can walk the same tab views that onCreate set up.
	 */
	private TabWidget tabWidget;

	/**
	 * Reads the action from the tag set in onCreate; a view without a tag would pass null.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String action = (String)v.getTag();
			MainTabActivity.startWithAction(SettingsActivity.this, action);
		}


	};


	public static void start(Activity activity) {
		Intent i = new Intent(activity, SettingsActivity.class);
		activity.startActivity(i);
	}

	/**
	 * Same screen as start, but with the nicovideo settings action set on the intent.
	 */
	public static void startNicoVideoSettings(Activity activity) {
		Intent i = new Intent(activity, SettingsActivity.class);
		i.setAction("playmusic.action.NICOVIDEO_SETTINGS");
		activity.startActivity(i);
	}

	@Override
	protected int getDefaultTabIndex() {
		return actions.indexOf("playmusic.action.SETTINGS");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tab i is tagged with actions.get(i), so actions must hold at least as many entries as
		// there are tabs.
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		int count = tabWidget.getChildCount();
		for(int i = 0; i < count; i++) {
			View v = tabWidget.getChildTabViewAt(i);
			// The cache tab is wrapped with its badge; the tab inside takes the click.
			if (v instanceof FrameLayout) {
				v = ((FrameLayout) v).getChildAt(0);
			}
			v.setOnClickListener(tabClickListener);
			v.setTag(actions.get(i));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_dashboard_tab, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears click and touch listeners and the tag on each view that getChildTabViewAt
		// returns.
		int count = tabWidget.getChildCount();
		for(int i = 0; i < count; i++) {
			View v = tabWidget.getChildTabViewAt(i);
			v.setOnClickListener(null);
			v.setOnTouchListener(null);
			v.setTag(null);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ret starts true, so search and home are consumed without asking the base class.
		boolean ret = true;
		int itemId = item.getItemId();
		if(itemId == R.id.menu_search) {
			MainTabActivity.startWithAction(this, "playmusic.action.SEARCH");
		}
		else if (itemId == android.R.id.home) {
			// Home acts as a back press here rather than navigating up.
			onBackPressed();
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

}
