/*
 * Source of LoadableAd instances, asked by RectangleAdLoader whenever it holds none.
 */
package com.velvanor.android.dialog;

import com.velvanor.android.ad.LoadableAd;

public interface AdProvider {
    public LoadableAd obtainAd();
}
