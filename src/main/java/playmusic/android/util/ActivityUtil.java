package playmusic.android.util;

import android.app.Activity;
import android.text.TextUtils;

import com.ya1968ma.yasp.android.R;

import playmusic.android.util.ads.SGApplication;

/**
 * Which ads and checks a screen uses: ads need the app's ad switch on and no ad-free state.
 */
public final class ActivityUtil {

	private ActivityUtil() {
	}

	public static boolean shouldShowAds(Activity activity) {
		return SGApplication.adsEnabled && !NetworkUtils.isAdFree(activity);
	}

	public static boolean isBannerEnabled(Activity activity) {
		return shouldShowAds(activity) && !TextUtils.isEmpty(activity.getString(R.string.mediation_id));
	}

	public static boolean isDialogAdEnabled(Activity activity) {
		return shouldShowAds(activity) && !TextUtils.isEmpty(activity.getString(R.string.preplay_mediation_id));
	}

	/**
	 * The exit ad: on when ads are shown and an exit ad id is set.
	 */
	public static boolean isCalroNiaEnabled(Activity activity) {
		return shouldShowAds(activity) && !(TextUtils.isEmpty(activity.getString(R.string.admob_interstitial_unit_id_exit))
				&& TextUtils.isEmpty(activity.getString(R.string.bead_exit_id)));
	}

	public static boolean shouldShowInterstitial(Activity activity) {
		return isCalroNiaEnabled(activity);
	}

	public static boolean isLoginRequired(Activity activity) {
		return activity.getResources().getBoolean(R.bool.capabilities__login_required);
	}
}
