/*
 * Connects the evaluation prompt to a GatedInterstitialActivity: onRate opens the rating URL from
 * resources in a browsable view, and onDismiss runs the action the activity left pending.
 */
package playmusic.android.activity.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velvanor.android.promo.EvaluationHost;
import com.ya1968ma.yasp.android.R;

/**
 * EvaluationHost implementation for GatedInterstitialActivity.
 */
class GatedEvaluationHost implements EvaluationHost {
    final GatedInterstitialActivity activity;

    GatedEvaluationHost(GatedInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onRate() {
        String url = activity.getString(R.string.middleflip_app_evaluation_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // If no app can handle the URL, the rate request is dropped without notice.
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing to do.
        }
    }

    @Override
    public void onDismiss() {
        if (activity.pendingAction != null) {
            Runnable doing = activity.pendingAction;
            // Cleared before running, so the action runs once even if it calls showInterstitial or
            // dismissal happens again.
            activity.pendingAction = null;
            doing.run();
        }
    }
}
