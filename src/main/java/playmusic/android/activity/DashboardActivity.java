/*
 * Dashboard entry screen that ties the app's session and ad hooks to this activity's lifetime.
 * Every hook is reached by casting the Application to AppHooks. onCreate starts the session and
 * onDestroy ends it. A back press can be turned into an interstitial ad instead of closing the
 * screen. The class also handles dialog clicks, sending the positive button to the nicovideo
 * settings and any other button to a sign-up web page.
 */
package playmusic.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.app.AppHooks;
import playmusic.android.util.ActivityUtil;
import playmusic.android.util.ads.SGApplication;

/**
 * ダッシュボードの画面
 *
 */
public class DashboardActivity extends BannerAdActivity implements DialogInterface.OnClickListener {
	/*
	 * ロガー用タグ
	 */
	private static final String TAG = DashboardActivity.class.getSimpleName();

	/**
	 * The dialog is dismissed first whatever the button. BUTTON_POSITIVE opens SettingsActivity on
	 * its nicovideo action, and any other value, negative or neutral, opens the sign-up URL with
	 * ACTION_VIEW.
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
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        AppHooks app = (AppHooks)getApplication();
        // Paired with endSession in onDestroy, so each created dashboard opens exactly one
        // session.
        app.startSession();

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
		app.endSession();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// When shouldShowInterstitial allows it, the back key is consumed by returning true, so
		// the activity stays open and the ad is shown instead; any other key, or back when no ad
		// is due, takes the default path.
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


}
