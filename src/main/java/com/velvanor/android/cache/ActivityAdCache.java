/*
 * Keeps at most one CalroNia ad per activity and disposes the previous ad whenever an activity's
 * ad is replaced or cleared. swapAd installs and binds a new ad, getAdForActivity and
 * showAdForActivity read it back, and release and clearAd clear it. Every read or swap yields null
 * when the SDK class cannot be loaded, whatever the map holds.
 */
package com.velvanor.android.cache;

import android.app.Activity;

import com.velvanor.android.lifecycle.ActivityHelper;

import java.util.WeakHashMap;

public class ActivityAdCache extends ActivityHelper{

    /**
     * Weak keys: an entry drops out once its activity is no longer strongly referenced, and the ad
     * in it is not disposed when that happens.
     */
    private WeakHashMap<Object, app.calronia.CalroNia> adsByActivity = new WeakHashMap<>();
    
    @Override
    public void release(Activity activity){
        setAdForActivity(activity, null);
    }

    @Deprecated
    protected void setAdForActivity(Activity activity, app.calronia.CalroNia ad){
        // The old ad is disposed even when it is the same object as the new one, which is why
        // swapAd routes the same-ad case around this method.
        app.calronia.CalroNia old = adsByActivity.remove(activity);
        if(old != null){
            old.dispose();
        }
        if(ad != null){
            adsByActivity.put(activity, ad);
        }
    }

    protected boolean tryShow(app.calronia.CalroNia ad, Activity activity){
        if(ad == null){
            return false;
        }
        return ad.show(activity);
    }
    
    @Deprecated
    public app.calronia.CalroNia swapAd(Activity activity, app.calronia.CalroNia ad){
        // With no SDK the incoming ad is dropped, nothing is stored and null is returned.
        if(!AdRegistry.isSdkAvailable()){
            ad = null;
        }else if(ad == getAdForActivity(activity)){
            if(ad != null){
                ad.bind(activity);
            }
        }else{
            setAdForActivity(activity, ad);
            if(ad != null){
                ad.bind(activity);
            }
        }
        return ad;
    }

    @Deprecated
    public app.calronia.CalroNia getAdForActivity(Activity activity){
        if(!AdRegistry.isSdkAvailable()){
            return null;
        }
        return adsByActivity.get(activity);
    }

    @Deprecated
    public boolean showAdForActivity(Activity activity){
        app.calronia.CalroNia ad = getAdForActivity(activity);
        return tryShow(ad, activity);
    }
    
    public void clearAd(Activity activity){
        setAdForActivity(activity, null);
    }

}
