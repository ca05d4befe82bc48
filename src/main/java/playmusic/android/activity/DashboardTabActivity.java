/*
 * Dashboard built on the tab screen of MainTabActivity2, opening on the tab whose action is
 * "playmusic.action.DASHBOARD". Tab clicks that the base class leaves unhandled fall back to
 * starting MainTabActivity with the tab's action string, taken from the view's tag. onCreate
 * registers for push messages and runs the ad, update and login hooks through AppHooks. onDestroy
 * ends the session. Back can be swapped for an interstitial ad, and the options menu adds a search
 * entry. Dialog clicks go either to nicovideo settings or to a sign-up page.
 */
package playmusic.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import playmusic.android.app.AppHooks;
import playmusic.android.util.ActivityUtil;
import playmusic.android.util.PushRegistrar;
import playmusic.android.util.ads.SGApplication;

/**
 * ダッシュボードの画面
 *
 */
public class DashboardTabActivity extends MainTabActivity2 implements DialogInterface.OnClickListener  {
	private static final String TAG = DashboardTabActivity.class.getSimpleName();

	/**
	 * Fallback tab action: opens the tab screen on the clicked tab's action, held in its tag.
	 */
	private View.OnClickListener defaultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MainTabActivity.startWithAction(DashboardTabActivity.this, (String) v.getTag());
		}
	};

	/**
	 * Left empty, so the dashboard keeps the app icon rather than the back icon.
	 */
	@Override
	protected void showBackIcon() {

	}

	/**
	 * Every button dismisses the dialog. Only BUTTON_POSITIVE goes to the nicovideo settings; any
	 * other button opens the sign-up URL in a viewer.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// 設定画面へ移動
			SettingsActivity.startNicoVideoSettings(this);
		}
		else {
			// サインアップページを表示
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nicovideo_sign_up_url)));
        	startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// The dashboard menu is inflated before the base class adds its own items, so the search
		// entry is always present.
		getSupportMenuInflater().inflate(R.menu.activity_dashboard_tab, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// Search is handled by starting MainTabActivity on the search action rather than by a tab
		// in this screen; the event is then consumed.
		if(item.getItemId() == R.id.menu_search) {
			MainTabActivity.startWithAction(this, "playmusic.action.SEARCH");
			ret = true;
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        AppHooks app = (AppHooks)getApplication();


        // Registers for push messages using the sender id read from resources, before any ad or
        // login hook runs.
        PushRegistrar.register(this, getString(R.string.sender_id));


        // The overlay and the update check run only when ads are enabled, while initAds and
        // checkLogin always run.
        if(SGApplication.adsEnabled) {
	        app.showAdOverlay(this);
	        app.checkForUpdate(this);
        }

        app.initAds(this);

        app.checkLogin(this);


    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppHooks app = (AppHooks)getApplication();
		// Ends the AppHooks session when the dashboard is destroyed.
		app.endSession();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Returning true swallows the back key while the interstitial is shown, so the screen is
		// not closed by the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && ActivityUtil.shouldShowInterstitial(this)) {
        	AppHooks app = (AppHooks)getApplication();
        	// インタースティシャル広告の表示
        	app.showInterstitialAd(this);
        	ret = true;
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}


	@Override
	protected int getDefaultTabIndex() {
		// Picks the dashboard tab by its position in actions. If that string is absent, indexOf
		// yields -1.
		return actions.indexOf("playmusic.action.DASHBOARD");
	}

	@Override
	protected View.OnClickListener getClickListener(int position) {
		// The base class result wins; only a null result is replaced. For example, a position the
		// base class has no listener for gets defaultClickListener, which starts MainTabActivity
		// with the action held in the tab view's tag.
		View.OnClickListener listener = super.getClickListener(position);
		if(listener == null) {
			listener = this.defaultClickListener;
		}
		return listener;
	}

}
