package com.velvanor.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.velvanor.android.splash.AdCallback;
import com.velvanor.android.splash.AdHandler;

/**
 * A screen that leaves for its target with an interstitial in between: it shows the app's name,
 * and after SPLASH_MILLIS (or on Back) onFinishRequested asks to leave. An ad handed to loadAd is
 * shown once it is ready and the finish is requested; the target opens when the ad closes or
 * fails, or at once when no ad is pending.
 */
public abstract class BaseAdActivity extends Activity {

	private static final String TAG = BaseAdActivity.class.getSimpleName();
	static final long SPLASH_MILLIS = 1500;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdHandler pendingAd;
	private boolean adReady;
	private boolean finishRequested;
	private boolean left;
	private InterstitialListener interstitialListener;

	private final Runnable finishRequest = new Runnable() {
		@Override
		public void run() {
			onFinishRequested();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView name = new TextView(this);
		name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		name.setGravity(android.view.Gravity.CENTER);
		setContentView(name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!finishRequested) {
			handler.postDelayed(finishRequest, SPLASH_MILLIS);
		}
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(finishRequest);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		handler.removeCallbacks(finishRequest);
		if (!finishRequested) {
			onFinishRequested();
		}
	}

	/**
	 * The screen opened after this one; null opens none.
	 */
	protected Intent getTargetIntent() {
		return null;
	}

	protected void applyTransition() {
	}

	protected boolean isAdAvailable() {
		return true;
	}

	protected AdSettings getAdConfig() {
		return new AdSettings();
	}

	public void setInterstitialListener(InterstitialListener listener) {
		this.interstitialListener = listener;
	}

	protected void logAction(String key) {
		Log.i(TAG, "action " + key);
	}

	/**
	 * Shows the pending ad for a task named by key, when one is ready.
	 */
	protected void showAdFor(String key) {
		logAction(key);
		showPendingAd();
	}

	/**
	 * Prepares the ad to show before leaving; not while ads aren't available.
	 */
	protected void loadAd(AdHandler ad) {
		pendingAd = ad;
		if (!isAdAvailable() || !ad.prepare(new AdCallback() {
			@Override
			public void onReady() {
				adReady = true;
				if (finishRequested) {
					showPendingAd();
				}
			}

			@Override
			public void onFailed() {
				pendingAd = null;
				if (finishRequested) {
					leave();
				}
			}

			@Override
			public void onClosed() {
				pendingAd = null;
				leave();
			}
		}, this)) {
			pendingAd = null;
		}
	}

	protected void onFinishRequested() {
		finishRequested = true;
		if (pendingAd == null) {
			leave();
		} else if (adReady) {
			showPendingAd();
		}
	}

	private void showPendingAd() {
		if (pendingAd == null || !adReady) {
			return;
		}
		adReady = false;
		if (pendingAd.show()) {
			if (interstitialListener != null) {
				interstitialListener.onInterstitialShown();
			}
		} else {
			pendingAd = null;
			leave();
		}
	}

	private void leave() {
		if (left) {
			return;
		}
		left = true;
		Intent target = getTargetIntent();
		if (target != null) {
			startActivity(target);
			applyTransition();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(finishRequest);
		if (pendingAd != null) {
			pendingAd.dismiss();
		}
		super.onDestroy();
	}
}
