package com.velvanor.android.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks up the splash's ad placement and answers on the main thread after the caller returns.
 */
public class AsyncLoader {

    private static AsyncLoader instance = new AsyncLoader();

    private AsyncLoader() {
    }

    public static AsyncLoader getInstance() {
        return instance;
    }

    public void load(Context context, final ResultCallback callback) {
        final String placement = new com.velvanor.android.promo.splash.content.AdConfig(context).placement;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(placement);
            }
        });
    }
}
