/*
 * Runs a caller's action behind any pending evaluation ad. showInterstitial stores the action and
 * runs it at once if nothing is shown; otherwise GatedEvaluationHost runs it on dismiss. The ad is
 * prepared on every resume when ads are enabled, and cancelled on destroy.
 */
package playmusic.android.activity.ads;

import com.velvanor.android.promo.EvaluationManager;

import playmusic.android.util.ads.SGApplication;

/**
 * Super class that runs a pending action once the evaluation prompt is done with.
 */
public abstract class GatedInterstitialActivity extends BannerAdActivity {

    /**
     * Package-private so GatedEvaluationHost can read and clear it.
     */
    Runnable pendingAction;
    private EvaluationManager adController;

    public GatedInterstitialActivity() {
        adController = new EvaluationManager(new GatedEvaluationHost(this));
    }

    private EvaluationManager getAdController() {
        return adController;
    }

    public abstract void loadNativeAd();

    protected void showInterstitial(Runnable action) {
        this.pendingAction = action;
        if (false == getAdController().showPendingAd()) {
            // Nothing was shown, so no dismiss will come.
            this.pendingAction = null;
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.cancelAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SGApplication.adsEnabled) {
            getAdController().prepareAd();
        }
    }
}
