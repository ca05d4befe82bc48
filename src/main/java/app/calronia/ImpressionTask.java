package app.calronia;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import app.calronia.net.AdFetcher;
import app.calronia.net.ParamSet;

/**
 * Reports the shown ad ids ("a|b|c") to the ad server on the spot's ad URL, with the show count.
 * The answer is not used.
 */
final class ImpressionTask extends AsyncTask<Void, Void, Void> {
    private final AdManager manager;
    private final String url;

    ImpressionTask(AdManager manager, String aidList) {
        this.manager = manager;
        this.url = manager.buildAdUrl(manager.adSpotId, manager.getOrientationName(manager.context),
                manager.showCount, aidList);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            new AdFetcher().fetchText(manager.context, url, new ParamSet());
        } catch (IOException e) {
            Log.e(manager.logTag, "Failed to send impressions", e);
        }
        return null;
    }
}
