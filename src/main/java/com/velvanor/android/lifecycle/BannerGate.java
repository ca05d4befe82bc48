package com.velvanor.android.lifecycle;

/**
 * Asked before a banner is shown; false keeps it out.
 */
public interface BannerGate {

    boolean allow(BannerSetter setter);
}
