/*
 * Keeps two kinds of listeners: BannerSetters, held in a ListenerGroup that is called at most
 * lifecycle steps, and ActivityEvents, held in a list that is called only on resume and pause. On
 * resume the setters run first (onResume, then attachBanner) and the events last. Pause runs in
 * mirror order: events first, then detachBanner and onPause. Setters therefore see the activity
 * resumed for the whole time its banners are attached.
 */
package com.velvanor.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvanor.android.promo.ListenerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that hands every activity's lifecycle to the registered listeners. The
 * application registers it with registerActivityLifecycleCallbacks. A resumed activity gets its
 * banners attached, a paused one detached; view events carry no particular view group.
 */
public class ActivityLifecycleRegistry implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleRegistry instance = new ActivityLifecycleRegistry();

    private ListenerGroup setters = new ListenerGroup();
    /**
     * Iterated on every resume and pause on the main thread, where Android delivers lifecycle
     * callbacks; a listener added twice is called twice.
     */
    private List<ActivityEvents> events = new ArrayList<ActivityEvents>();

    private ActivityLifecycleRegistry() {
    }

    public static ActivityLifecycleRegistry getInstance() {
        return instance;
    }

    public void register(BannerSetter setter) {
        setters.addListener(setter);
    }

    public void register(ActivityEvents listener) {
        events.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setters.onCreate(activity, savedInstanceState);
    }

    /**
     * Start and stop are not forwarded to anyone.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setters.onResume(activity);
        setters.attachBanner(activity);
        for (ActivityEvents listener : events) {
            listener.onResume(activity, null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityEvents listener : events) {
            listener.onPause(activity, null);
        }
        setters.detachBanner(activity);
        setters.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        setters.onSaveState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the setters hear of destruction; ActivityEvents listeners get nothing after their
        // last onPause.
        setters.onDestroy(activity);
    }
}
