/*
 * Fans activity view events out to the registered listeners whose group ID equals the ID of the
 * event's view group, with a null view group matching ID 0. Each listener holds one registration
 * keyed by itself, so registering it again replaces its group ID. setGate skips the ID match and
 * reaches every registered listener that is also a lifecycle hook.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.view.ViewGroup;

import com.velvanor.android.lifecycle.ActivityEvents;
import com.velvanor.android.lifecycle.ActivityLifecycleHook;
import com.velvanor.android.lifecycle.BannerGate;

import java.util.HashMap;
import java.util.Map;

/**
 * This class delegates events to subscribers according to the view group id.
 */
public class CompositeViewListener implements ActivityLifecycleHook, ActivityEvents {
    /**
     * Keyed by listener; the HashMap gives no fixed order among listeners of the same group.
     */
    private Map<ActivityEvents, ViewRegistration> registrations = new HashMap<ActivityEvents, ViewRegistration>();

    private static final int NO_GROUP_ID = 0;

    private void dispatch(ViewGroup v, Callback<ActivityEvents, Void> callback) {
        // Example: a view group with ID 42 reaches only listeners registered with 42, and a null
        // one reaches those registered with 0.
        int groupId = v == null ? NO_GROUP_ID : v.getId();
        for (ViewRegistration reg: registrations.values()) {
            if (reg.groupId == groupId) {
                callback.apply(reg.listener);
            }
        }
    }

    @Override
    public void attachBanner(final Activity activity, final ViewGroup v) {
        dispatch(v, new Callback<ActivityEvents, Void> () {
            @Override
            public Void apply(ActivityEvents listener) {
                listener.attachBanner(activity, v);
                return null;
            }
        });
    }

    @Override
    public void setGate(BannerGate gate) {
        for (ActivityEvents le: registrations.keySet()) {
            if (le instanceof ActivityLifecycleHook) {
                ((ActivityLifecycleHook) le).setGate(gate);
            }
        }
    }

    /**
     * A second call for the same listener overwrites its group ID rather than adding another
     * registration.
     */
    public void register(ActivityEvents listener, int groupId) {
        registrations.put(listener, new ViewRegistration(listener, groupId));
    }

    /**
     * Returns true only if the listener had been registered.
     */
    public boolean unregister(ActivityEvents listener) {
        return registrations.remove(listener) != null;
    }

    @Override
    public void detachBanner(final Activity activity, final ViewGroup v) {
        dispatch(v, new Callback<ActivityEvents, Void> () {
            @Override
            public Void apply(ActivityEvents listener) {
                listener.detachBanner(activity, v);
                return null;
            }
        });
    }

    @Override
    public void onPause(final Activity activity, final ViewGroup v) {
        dispatch(v, new Callback<ActivityEvents, Void> () {
            @Override
            public Void apply(ActivityEvents listener) {
                listener.onPause(activity, v);
                return null;
            }
        });
    }

    @Override
    public void onResume(final Activity activity, final ViewGroup v) {
        dispatch(v, new Callback<ActivityEvents, Void> () {
            @Override
            public Void apply(ActivityEvents listener) {
                listener.onResume(activity, v);
                return null;
            }
        });
    }
}
