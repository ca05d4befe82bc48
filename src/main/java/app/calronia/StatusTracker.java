package app.calronia;

import android.util.Log;

/**
 * Holds the AdStatus of one AdManager. Set from the download thread and read from the main
 * thread.
 */
final class StatusTracker {
    private final AdManager owner;
    private volatile AdStatus status = AdStatus.Initialize;

    StatusTracker(AdManager owner) {
        this.owner = owner;
    }

    void set(AdStatus value) {
        Log.v(owner.logTag, owner.adSpotId + ": " + value);
        status = value;
    }

    AdStatus get() {
        return status;
    }

    /**
     * Completed means an ad was received and its files are kept.
     */
    boolean isCompleted() {
        return status == AdStatus.Received;
    }
}
