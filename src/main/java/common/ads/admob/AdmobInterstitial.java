package common.ads.admob;

import android.app.Activity;

import com.velvanor.android.ads.exit.ExitCallback;
import com.velvanor.android.ads.exit.ExitGuard;
import com.velvanor.android.ads.exit.LoaderAdSourceProvider;
import com.velvanor.android.ads.mediation.AdMobProvider;
import com.velvanor.android.flow.AdController;

/**
 * The app's exit interstitial: an AdMob ad first, else the popup ad of the given placement, else
 * the confirm dialog, all through the library's ExitGuard.
 */
public class AdmobInterstitial {

	private static AdmobInterstitial instance = new AdmobInterstitial();

	private AdmobInterstitial() {
	}

	public static AdmobInterstitial getInstance() {
		return instance;
	}

	/**
	 * The controller preloads the popup ad of the placement, which serves when AdMob has none.
	 */
	public void init(Activity activity, String adUnitId, AdController controller, String placement) {
		ExitGuard.instance().setupInterstitial(activity, new LoaderAdSourceProvider(new AdMobProvider(adUnitId)), controller);
		controller.showExitPlacement(activity, placement);
	}

	public void load() {
		ExitGuard.instance().preload();
	}

	/**
	 * A null callback finishes the activity on exit.
	 */
	public void show(ExitCallback callback) {
		ExitGuard.instance().requestExit(callback);
	}
}
