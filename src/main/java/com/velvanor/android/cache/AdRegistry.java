package com.velvanor.android.cache;

import android.text.TextUtils;

/**
 * Static entry point for creating ads and reaching the two shared caches.
 */
public class AdRegistry{

    private static boolean enabled = true;
    private static Boolean sdkPresent;
    private static SingleAdCache activityCache = new SingleAdCache();
    private static NamedAdCache namedCache = new NamedAdCache();

    
    /**
     * Returns null for an empty placement, when ads are disabled, or when the SDK class is
     * missing. Every caller must handle null.
     */
    public static b.a.a.a createAd(String placement){
        if(TextUtils.isEmpty(placement) || !isEnabled() || !isSdkAvailable()){
            return null;
        }
        return b.a.a.a.create(placement);
    }

    public static b.a.a.a createAdOfType(String placement, int type){
        if(TextUtils.isEmpty(placement) || !isEnabled() || !isSdkAvailable()){
            return null;
        }
        return b.a.a.a.create(placement, type);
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
     * The class lookup runs once; the result, found or not, is cached for the rest of the process.
     */
    public static boolean isSdkAvailable(){
        if(sdkPresent != null){
            return sdkPresent;
        }
        try {
            sdkPresent = (Class.forName("b.a.a.a") != null);
        } catch (ClassNotFoundException e) {
            sdkPresent = false;
        }
        return sdkPresent;
    }
    
}
