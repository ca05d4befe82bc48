/*
 * Loads update prompts and interstitial ads, and defers showing them through one shared
 * RunnableQueue so that only one runs at a time. load and show each build a listener whose
 * shouldShow enqueues the display step and returns false. A later callback (onCheck or shouldOpen,
 * or onDismissed or onFailed) completes that step so the queue can move on. A config passed in
 * wins over the one given to setConfig, and with neither, a fresh AdConfig supplies the ID and
 * key.
 */
package com.velvanor.android.promo;

import android.app.Dialog;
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
    private AdConfig config;

    /**
     * Shared by load and show, so update dialogs and interstitials wait on each other.
     */
    RunnableQueue queue = new RunnableQueue();

    public RunnableQueue getQueue() {
        return queue;
    }

    public void load(final Context context) {
        load(context, null);
    }

    public void load(final Context context, AdConfig cfg) {
        final AdConfig config;
        if (cfg == null) {
            config = getConfig();
        } else {
            config = cfg;
        }

        UpdateListener listener = new UpdateListener() {
            // Remembers the step this listener enqueued so the completing callbacks can hand the
            // same object to complete, which ignores any other.
            private Runnable runnable;

            @Override
            public void onCheck(UpdateChecker checker) {
                // The runnable is null if shouldShow was never called; complete then ignores it.
                queue.complete(runnable);
            }

            @Override
            public boolean shouldShow(final UpdateChecker checker, final ReleaseInfo info) {
                // Queued rather than shown: on an idle queue it runs at once inside enqueue,
                // otherwise it waits until the current step is completed.
                queue.enqueue(runnable = new Runnable() {
                    @Override
                    public void run() {
                        checker.showUpdateDefault(info);
                    }
                });
                // enqueue. don't show here.
                return false;
            }

            @Override
            public boolean shouldOpen(UpdateChecker checker, Uri uri, UpdateAction action) {
                // Opening the update link ends this step and lets the next queued one run.
                queue.complete(runnable);
                return true;
            }
        };
        UpdateChecker checker;
        // A nativeConfig takes precedence over the publisher ID and key.
        if (config == null) {
            AdConfig cfg2 = new AdConfig();
            checker = UpdateChecker.createForPackageWithListener(context, cfg2.publisherId, cfg2.apiKey, listener);
        } else {
            if (config.nativeConfig != null) {
                checker = UpdateChecker.createWithConfigListener(context, config.nativeConfig, listener);
            } else {
                checker = UpdateChecker.createForPackageWithListener(context, config.publisherId, config.apiKey, listener);
            }
        }
        checker.runIfReady();
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return this.config;
    }

    public void show(final Context context) {
        show(context, null);
    }

    public void show(final Context context, AdConfig cfg) {
        final AdConfig config;
        if (cfg == null) {
            config = getConfig();
        } else {
            config = cfg;
        }
        InterstitialListener listener = new InterstitialListener() {
            private Runnable runnable;

            @Override
            public boolean shouldShow(final InterstitialLoader loader, final InterstitialAd ad) {
                // do not show.
                queue.enqueue(runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Builds and shows the dialog only when the queue reaches this step, then
                        // marks the ad as shown.
                        Dialog dialog = loader.buildDialog(context, ad);
                        dialog.show();
                        loader.markShown(ad);
                    }
                });
                return false;
            }

            @Override
            public void onDismissed(InterstitialLoader loader, InterstitialAd ad) {
                // Dismissal and failure both end the step; if neither arrives, current stays set
                // and nothing else queued will run.
                queue.complete(runnable);
            }

            @Override
            public void onFailed(InterstitialLoader loader, InterstitialAd ad) {
                queue.complete(runnable);
            }
        };
        InterstitialLoader loader;
        if (config == null) {
            AdConfig cfg2 = new AdConfig();
            loader = InterstitialLoader.create(context, cfg2.publisherId, cfg2.apiKey, listener);
        } else {
            // As in load, bannerConfig wins over publisherId and apiKey.
            if (config.bannerConfig != null) {
                loader = InterstitialLoader.create(context, config.bannerConfig, listener);
            } else {
                loader = InterstitialLoader.create(context, config.publisherId, config.apiKey, listener);
            }
        }
        loader.load();
    }
}
