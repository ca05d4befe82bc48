/*
 * Callback pair a LoadableAd reports to once its load succeeds or fails.
 */
package com.velvanor.android.ad;

public interface AdLoadListener{
    
    public void onLoaded(LoadableAd ad);
    public void onFailed(LoadableAd ad);
    
}
