/*
 * Keeps at most one LoadableAd from an AdProvider, starting its load on prepare and handing it out
 * through take once it reports loaded. The ad stays current after take, so a caller finished with
 * it passes it to discard or calls release. A failed load is released and cleared by the shared
 * listener, so the next prepare obtains a new ad.
 */
package com.velvanor.android.dialog;

import android.util.Log;

import com.velvanor.android.ad.AdLoadListener;
import com.velvanor.android.ad.LoadableAd;

public class RectangleAdLoader{
    
    private static final String TAG = "RectangleAdLoader";
    
    private AdProvider adProvider;
    
    LoadableAd currentAd;
    /**
     * Shared by every ad this loader starts, so failures are matched against currentAd by
     * identity.
     */
    private AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onLoaded(LoadableAd ad){
            Log.d(TAG, "onLoaded");
            // do nothing.
        }
        @Override
        public void onFailed(LoadableAd ad){
            Log.d(TAG, "onFailed");
            // Only clears currentAd when the failure belongs to it; an ad that is no longer
            // current is still released.
            if(currentAd == ad){
                currentAd = null;
            }
            ad.release();
        }
    };
    
    private RectangleAdLoader(){
    }
    
    public RectangleAdLoader(AdProvider adProvider){
        this.adProvider = adProvider;
    }

    private boolean isReady(LoadableAd ad){
        if(ad == null){
            return false;
        }
        return ad.isLoaded();
    }
    
    private void releaseAd(LoadableAd ad){
        if(ad != null){
            ad.release();
        }
    }
    
    public void prepare(){
        // An ad already loaded or still loading is kept, so only an empty slot triggers obtainAd
        // and at most one ad is held.
        if(isReady(currentAd)){
            Log.d(TAG, "prepare: loaded");
            return;
        }else if(currentAd != null){
            Log.d(TAG, "prepare: loading");
            return;
        }
        // obtainAd may return null, in which case nothing loads and the next prepare asks again.
        currentAd = adProvider.obtainAd();
        if(currentAd != null){
            currentAd.setListener(listener);
            currentAd.load();
            Log.d(TAG, "prepare: load");
        }
    }
    
    public void discard(LoadableAd ad){
        // Ads other than the current one are ignored, so discarding an ad already replaced or
        // released does nothing.
        if(ad == null || ad != currentAd){
            return;
        }
        releaseAd(currentAd);
        currentAd = null;
    }
    
    public LoadableAd take(){
        // Returns the ad without clearing it, so repeated calls return the same instance until
        // discard or release.
        if(!isReady(currentAd)){
            return null;
        }
        Log.d(TAG, "take: taken");
        return currentAd;
    }
    
    public void release(){
        releaseAd(currentAd);
        currentAd = null;
    }

}
