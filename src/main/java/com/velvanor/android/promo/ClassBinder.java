package com.velvanor.android.promo;

import android.app.Activity;
import android.app.Service;

/**
 * Binds proxy components to classes resolved by name.
 */
public interface ClassBinder {
    /**
     * Name is resolved relative to the binder's package prefix.
     */
    void bindActivity(String name, Class<? extends Activity> proxyClass);
    void bindService(String name, Class<? extends Service> proxyClass);
}
