package playmusic.android.activity;

/**
 * Hears that an ad has gone, or that none could be shown.
 */
public interface OnAdFinishedListener {

    void onFinished();
}
