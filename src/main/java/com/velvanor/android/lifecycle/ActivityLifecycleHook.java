package com.velvanor.android.lifecycle;

/**
 * A listener whose banners can be held back by a gate.
 */
public interface ActivityLifecycleHook {

    void setGate(BannerGate gate);
}
