package com.velvanor.android.cache;

import android.app.Activity;

/**
 * Keeps a single current ad independent of activity. Loading a new one disposes the previous one.
 */
public class SingleAdCache extends ActivityAdCache{
    
    private AdHolder current;

    private AdHolder currentOrEmpty(){
        return (current == null) ? AdHolder.EMPTY : current;
    }

    public b.a.a.a getAd(){
        return currentOrEmpty().getAd();
    }
    
    /**
     * The old ad is disposed only after creation succeeds, so a failed create keeps the current
     * ad.
     */
    public b.a.a.a loadAd(Activity activity, String placement){
        b.a.a.a ad = AdRegistry.createAd(placement);
        if(ad == null){
            return null;
        }
        currentOrEmpty().dispose();
        current = new AdHolder(ad, placement);
        ad.bind(activity);
        return ad;
    }
    
    @Override
    @Deprecated
    protected void setAdForActivity(Activity activity, b.a.a.a ad){
        super.setAdForActivity(activity, ad);
    }
    
    @Override
    @Deprecated
    public b.a.a.a swapAd(Activity activity, b.a.a.a ad){
        return super.swapAd(activity, ad);
    }
    
    @Override
    @Deprecated
    public b.a.a.a getAdForActivity(Activity activity){
        return super.getAdForActivity(activity);
    }
    
    @Override
    public boolean showAdForActivity(Activity activity){
        b.a.a.a ad = getAd();
        if(ad == null){
            return false;
        }
        return ad.show(activity);
    }
    

}
