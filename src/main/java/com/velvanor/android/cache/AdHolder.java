/*
 * Pairs a CalroNia ad with the placement it was created for and disposes it at most once, after
 * which getAd returns null.
 */
package com.velvanor.android.cache;

class AdHolder{
    /**
     * Shared holder with no ad, returned for missing entries so callers can call getAd and dispose
     * without null checks.
     */
    static AdHolder EMPTY = new AdHolder(null, null);
    private app.calronia.CalroNia ad;
    public final String placement;
    
    private AdHolder(){
        this(null, null);
    }
    public AdHolder(app.calronia.CalroNia ad, String placement){
        this.ad = ad;
        this.placement = placement;
    }
    
    public app.calronia.CalroNia getAd(){
        return ad;
    }
    public void dispose(){
        if(ad != null){
            // An IllegalArgumentException from dispose is swallowed so the reference below is
            // still cleared.
            try{
                ad.dispose();
            }catch(IllegalArgumentException e){
            }
            ad = null;
        }
    }
}
