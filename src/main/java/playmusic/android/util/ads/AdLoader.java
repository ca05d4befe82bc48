/*
 * Serializes update prompts and interstitial dialogs through one TaskQueue so they are shown in
 * turn. Each listener's shouldShow queues a runnable that shows the UI and returns false, leaving
 * the display to that runnable. The completion callbacks (shouldOpen, onCheck, onDismissed,
 * onFailed) call onTaskFinished, which frees the queue and runs the next waiting task.
 */
package playmusic.android.util.ads;

import android.content.Context;
import android.net.Uri;

import com.velvanor.android.interstitial.InterstitialAd;
import com.velvanor.android.interstitial.loader.InterstitialListener;
import com.velvanor.android.interstitial.loader.InterstitialLoader;
import com.velvanor.android.update.ReleaseInfo;
import com.velvanor.android.update.UpdateAction;
import com.velvanor.android.update.UpdateChecker;
import com.velvanor.android.update.UpdateListener;

public class AdLoader {
    
    /**
     * Shared by both loaders, so an update prompt and an ad dialog wait on each other.
     */
    TaskQueue taskQueue = new TaskQueue();

    public void checkForUpdate(Context context) {
        UpdateChecker checker = UpdateChecker.createWithListener(context,
                new UpdateListener() {
            @Override
            public boolean shouldShow(final UpdateChecker checker, final ReleaseInfo find) {
                taskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        checker.showUpdateDefault(find);
                    }
                });
                return false;
            }

            @Override
            public boolean shouldOpen(final UpdateChecker checker, Uri uri,
                    UpdateAction updateAction) {
                // onTaskFinished also works when nothing is running: it just clears current and
                // tries the next task.
                taskQueue.onTaskFinished();
                return true;
            }


            @Override
            public void onCheck(UpdateChecker checker) {
                taskQueue.onTaskFinished();
            }
        });
        checker.runIfReady();
    }
    
    public void loadInterstitialAds(final Context context) {
        InterstitialLoader adLoader = InterstitialLoader.create(context, null, null,
                new InterstitialListener() {
            
            @Override
            public boolean shouldShow(final InterstitialLoader adLoader,
                    final InterstitialAd unit) {
                taskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is shown first and then marked as shown on the loader.
                        adLoader.buildDialog(context, unit).show();
                        adLoader.markShown(unit);
                    }
                });
                return false;
            }
            
            @Override
            public void onDismissed(InterstitialLoader adLoader, InterstitialAd unit) {
                taskQueue.onTaskFinished();
            }
            
            @Override
            public void onFailed(InterstitialLoader adLoader, InterstitialAd unit) {
                taskQueue.onTaskFinished();
            }
            
            
        });
        adLoader.load();
    }

}
