/*
 * Holds one current ad in an AdHolder, independent of any activity: loadAd creates a new ad,
 * disposes the previous one, stores and binds the new one, and getAd and showAdForActivity read
 * it. The inherited per-activity map stays reachable through the deprecated overrides, which only
 * call up to ActivityAdCache.
 */
package com.velvanor.android.cache;

import android.app.Activity;

public class SingleAdCache extends ActivityAdCache{
    
    private AdHolder current;

    private AdHolder currentOrEmpty(){
        return (current == null) ? AdHolder.EMPTY : current;
    }

    public app.calronia.CalroNia getAd(){
        return currentOrEmpty().getAd();
    }
    
    public app.calronia.CalroNia loadAd(Activity activity, String placement){
        app.calronia.CalroNia ad = AdRegistry.createAd(placement);
        // When no ad can be created the current ad is kept and not disposed.
        if(ad == null){
            return null;
        }
        // Disposing through currentOrEmpty covers the first load, when current is still null.
        currentOrEmpty().dispose();
        current = new AdHolder(ad, placement);
        ad.bind(activity);
        return ad;
    }
    
    @Override
    @Deprecated
    protected void setAdForActivity(Activity activity, app.calronia.CalroNia ad){
        super.setAdForActivity(activity, ad);
    }
    
    @Override
    @Deprecated
    public app.calronia.CalroNia swapAd(Activity activity, app.calronia.CalroNia ad){
        return super.swapAd(activity, ad);
    }
    
    @Override
    @Deprecated
    public app.calronia.CalroNia getAdForActivity(Activity activity){
        return super.getAdForActivity(activity);
    }
    
    @Override
    public boolean showAdForActivity(Activity activity){
        // Shows the single current ad and ignores the per-activity map, using the activity only as
        // the show target.
        app.calronia.CalroNia ad = getAd();
        if(ad == null){
            return false;
        }
        return ad.show(activity);
    }
    

}
