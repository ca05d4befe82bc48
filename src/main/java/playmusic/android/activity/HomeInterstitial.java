package playmusic.android.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ya1968ma.yasp.android.R;

import app.calronia.CalroNia;

/**
 * The popup ad of the spot bead_sid_middleflip, shown before the player goes home; its listener
 * hears when it is closed, or at once when none was received.
 */
class HomeInterstitial implements View.OnClickListener {

    private final Activity activity;

    private CalroNia ad;

    private OnAdFinishedListener listener;

    HomeInterstitial(Activity activity) {
        this.activity = activity;
        String sid = activity.getString(R.string.bead_sid_middleflip);
        if (!TextUtils.isEmpty(sid)) {
            ad = CalroNia.create(sid, 1);
            ad.setCloseListener(this);
            ad.bind(activity);
        }
    }

    void show(OnAdFinishedListener listener) {
        this.listener = listener;
        if (ad == null) {
            listener.onFinished();
        } else {
            ad.start(activity);
        }
    }

    void dispose() {
        if (ad != null) {
            ad.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        listener.onFinished();
    }
}
