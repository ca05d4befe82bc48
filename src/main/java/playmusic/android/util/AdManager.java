package playmusic.android.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvanor.android.promo.EvaluationHost;
import com.velvanor.android.promo.EvaluationManager;
import com.ya1968ma.yasp.android.R;

import app.calronia.CalroNia;
import playmusic.android.util.ads.AdBaseApplication;

/**
 * The float ("middleflip") ad of a screen: the house popup ad of the spot bead_sid_middleflip when
 * preferred, else the rate-this-app prompt or a mid-screen interstitial. start() prepares it,
 * scheduleAd runs an action later on the main thread, showAd() shows what is ready.
 */
public class AdManager implements EvaluationHost {

	private final Activity activity;
	private final boolean preferBead;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CalroNia beadAd;
	private EvaluationManager evaluation;

	public AdManager(Activity activity, boolean preferBead) {
		this.activity = activity;
		this.preferBead = preferBead;
	}

	public void start() {
		String sid = activity.getString(R.string.bead_sid_middleflip);
		if (preferBead && !TextUtils.isEmpty(sid)) {
			beadAd = CalroNia.create(sid, 1);
			beadAd.bind(activity);
		} else {
			evaluation = new EvaluationManager(this);
			evaluation.prepareAd();
		}
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
		if (beadAd != null) {
			beadAd.dispose();
			beadAd = null;
		}
		if (evaluation != null) {
			evaluation.cancelAd();
			evaluation = null;
		}
	}

	public void scheduleAd(Runnable action, long delayMillis) {
		handler.postDelayed(action, delayMillis);
	}

	/**
	 * False when no ad is ready.
	 */
	public boolean showAd() {
		if (beadAd != null) {
			return beadAd.show(activity);
		}
		return evaluation != null && evaluation.showPendingAd();
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onRate() {
		((AdBaseApplication) activity.getApplication()).openUrl(activity,
				activity.getString(R.string.middleflip_app_evaluation_url));
	}

	@Override
	public void onDismiss() {
		if (evaluation != null) {
			evaluation.prepareAd();
		}
	}
}
