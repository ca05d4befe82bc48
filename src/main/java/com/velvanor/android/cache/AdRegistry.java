/*
 * Static entry point that creates CalroNia ads only when a placement is given, ads are enabled and
 * the SDK class can be loaded, and that hands out the one shared SingleAdCache and the one shared
 * NamedAdCache.
 */
package com.velvanor.android.cache;

import android.text.TextUtils;

public class AdRegistry{

    private static boolean enabled = true;
    private static Boolean sdkPresent;
    private static SingleAdCache activityCache = new SingleAdCache();
    private static NamedAdCache namedCache = new NamedAdCache();

    
    public static app.calronia.CalroNia createAd(String placement){
        // A null or empty placement, the enabled flag turned off, or a missing SDK each make this
        // return null instead of an ad.
        if(TextUtils.isEmpty(placement) || !isEnabled() || !isSdkAvailable()){
            return null;
        }
        return app.calronia.CalroNia.create(placement);
    }

    public static app.calronia.CalroNia createAdOfType(String placement, int type){
        if(TextUtils.isEmpty(placement) || !isEnabled() || !isSdkAvailable()){
            return null;
        }
        return app.calronia.CalroNia.create(placement, type);
    }

    public static void setEnabled(boolean enabled){
        AdRegistry.enabled = enabled;
    }
    public static boolean isEnabled(){
        return enabled;
    }

    public static SingleAdCache getActivityCache(){
        return activityCache;
    }
    public static NamedAdCache getNamedCache(){
        return namedCache;
    }
    
    /**
     * The class lookup runs once and its answer is kept in sdkPresent, so later calls skip
     * reflection; a missing class records false.
     */
    public static boolean isSdkAvailable(){
        if(sdkPresent != null){
            return sdkPresent;
        }
        try {
            sdkPresent = (Class.forName("app.calronia.CalroNia") != null);
        } catch (ClassNotFoundException e) {
            sdkPresent = false;
        }
        return sdkPresent;
    }
    
}
