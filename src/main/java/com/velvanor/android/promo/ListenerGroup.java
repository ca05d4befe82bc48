/*
 * Composite BannerSetter that forwards each lifecycle and banner event to its listeners in the
 * order they were added, so one registration with ActivityLifecycleRegistry reaches several
 * setters. setGate is passed only to members that are also lifecycle hooks. Duplicate entries are
 * kept and get each event once per entry.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvanor.android.lifecycle.ActivityLifecycleHook;
import com.velvanor.android.lifecycle.BannerGate;
import com.velvanor.android.lifecycle.BannerSetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListenerGroup implements ActivityLifecycleHook, BannerSetter {
    /**
     * Ordered and allowing duplicates; the order of addition is the order of delivery.
     */
    private List<BannerSetter> listeners = new ArrayList<BannerSetter>();

    public ListenerGroup() {
    }

    /**
     * Appends each element in array order, and a null array makes the loop throw
     * NullPointerException.
     */
    public ListenerGroup(BannerSetter[] array) {
        for (BannerSetter bs: array) {
            addListener(bs);
        }
    }

    @Override
    public void attachBanner(Activity activity) {
        for (BannerSetter listener: listeners) {
            listener.attachBanner(activity);
        }
    }

    @Override
    public void onConfigChanged(Activity activity, Configuration newConfig) {
        for (BannerSetter listener: listeners) {
            listener.onConfigChanged(activity, newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (BannerSetter listener: listeners) {
            listener.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void setGate(BannerGate gate) {
        for (BannerSetter fl: listeners) {
            if (fl instanceof ActivityLifecycleHook) {
                ((ActivityLifecycleHook) fl).setGate(gate);
            }
        }
    }

    public void addListener(BannerSetter listener) {
        listeners.add(listener);
    }

    /**
     * Appends in the collection's iteration order; BaseApplication adds the ad caches after the
     * banner this way.
     */
    public void addListeners(Collection<BannerSetter> newList) {
        listeners.addAll(newList);
    }

    @Override
    public void detachBanner(Activity activity) {
        for (BannerSetter listener: listeners) {
            listener.detachBanner(activity);
        }
    }

    @Override
    public void onSaveState(Activity activity, Bundle outState) {
        for (BannerSetter listener: listeners) {
            listener.onSaveState(activity, outState);
        }
    }

    /**
     * Removes only the first matching entry and reports whether one was found.
     */
    public boolean removeListener(BannerSetter bannerSetter) {
        return listeners.remove(bannerSetter);
    }

    @Override
    public void onPause(Activity activity) {
        for (BannerSetter listener: listeners) {
            listener.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (BannerSetter listener: listeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (BannerSetter listener: listeners) {
            listener.onDestroy(activity);
        }
    }
}
