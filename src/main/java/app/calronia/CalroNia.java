package app.calronia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.exit.dialog.AdEventListener;
import app.exit.dialog.CalroNiaDialog;

/**
 * The house popup ad of one spot: bind fetches it (AdManager), show puts it up in a
 * CalroNiaDialog and reports the impression, dispose ends it and removes its files.
 * An exit ad shows the text-only quit prompt when no ad was received; its quit button is the
 * positive action and finishes the activity unless a positive listener is set. Cancel, back and
 * an optional ad's close button report close. A link opens in the browser.
 */
public class CalroNia implements AdEventListener {
    private static final String TAG = CalroNia.class.getSimpleName();
    private final String sid;
    private final AdType type;
    AdManager manager;
    private CalroNiaDialog dialog;
    private Activity activity;
    private View.OnClickListener closeListener;
    private View.OnClickListener positiveListener;

    CalroNia(String sid, AdType type) {
        this.sid = sid;
        this.type = type;
    }

    /**
     * An exit ad for the spot.
     */
    public static CalroNia create(String sid) {
        return new CalroNia(sid, AdType.Exit);
    }

    /**
     * An optional ad for the spot, shown only when an ad arrived.
     *
     * @param type the caller's number for its use of the spot; it doesn't choose the kind
     */
    public static CalroNia create(String sid, int type) {
        return new CalroNia(sid, AdType.Optional);
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * Starts fetching the spot's ad, unless a fetch is under way.
     */
    public void bind(Activity activity) {
        if (manager == null) {
            manager = new AdManager(activity.getApplicationContext(), sid, Orientation.Auto);
        }
        AdStatus status = manager.status.get();
        if (status == AdStatus.Initialize || status == AdStatus.Received || status == AdStatus.Failed
                || status == AdStatus.Ended) {
            manager.startDownload(manager.buildAdUrl(sid, manager.getOrientationName(activity),
                    manager.showCount, ""));
        }
    }

    /**
     * Returns false when nothing was shown: the activity is finishing, the dialog is up already, or
     * an optional ad has no ad received.
     */
    public boolean show(Activity activity) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return false;
        }
        JSONObject ad = readAd();
        if (ad == null && type != AdType.Exit) {
            return false;
        }
        this.activity = activity;
        dismissDialog();
        dialog = new CalroNiaDialog(activity, this);
        dialog.showAd(activity, sid, ad, type, manager == null ? ContentType.None : manager.getContentType());
        dialog.show();
        if (ad != null) {
            manager.addShownAdId(ad.optInt("aid"));
            manager.incrementShowCount();
            manager.sendImpressions();
        }
        return true;
    }

    /**
     * Shows the ad, or when none can be shown reports close at once, so the caller's pending
     * step goes on either way.
     */
    public void start(Activity activity) {
        if (!show(activity)) {
            report(closeListener, null);
        }
    }

    public void dispose() {
        dismissDialog();
        if (manager != null) {
            manager.finish();
            manager = null;
        }
        activity = null;
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.destroyWebView();
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The received ad's kept data file, or null when there is none.
     */
    private JSONObject readAd() {
        ContentType content = manager == null ? ContentType.None : manager.getContentType();
        if (content == ContentType.None || !manager.status.isCompleted()) {
            return null;
        }
        boolean temp = content == ContentType.HtmlTemp || content == ContentType.ImageTemp;
        File file = manager.context.getFileStreamPath(manager.getDataFileName() + (temp ? "_TEMP" : ""));
        try {
            byte[] data = new byte[(int) file.length()];
            DataInputStream input = new DataInputStream(new FileInputStream(file));
            input.readFully(data);
            input.close();
            return new JSONObject(new String(data, "UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Failed to read the ad data", e);
            return null;
        }
    }

    @Override
    public void onLinkClicked(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + url);
        }
    }

    @Override
    public void onFinish(View view) {
        if (type != AdType.Exit) {
            report(closeListener, view);
        } else if (positiveListener != null) {
            positiveListener.onClick(view);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        report(closeListener, null);
    }

    @Override
    public void onDownloadClicked(View view) {
    }

    private static void report(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
