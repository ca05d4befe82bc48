package com.velvanor.android.cache;

import android.app.Activity;

import com.velvanor.android.lifecycle.ActivityHelper;

import java.util.WeakHashMap;

/**
 * Holds at most one ad per activity. The weak keys let an entry vanish once its activity is
 * collected.
 */
public class ActivityAdCache extends ActivityHelper{

    private WeakHashMap<Object, b.a.a.a> adsByActivity = new WeakHashMap<>();
    
    @Override
    public void release(Activity activity){
        setAdForActivity(activity, null);
    }

    @Deprecated
    protected void setAdForActivity(Activity activity, b.a.a.a ad){
        b.a.a.a old = adsByActivity.remove(activity);
        if(old != null){
            old.dispose();
        }
        if(ad != null){
            adsByActivity.put(activity, ad);
        }
    }

    protected boolean tryShow(b.a.a.a ad, Activity activity){
        if(ad == null){
            return false;
        }
        return ad.show(activity);
    }
    
    @Deprecated
    public b.a.a.a swapAd(Activity activity, b.a.a.a ad){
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
    public b.a.a.a getAdForActivity(Activity activity){
        if(!AdRegistry.isSdkAvailable()){
            return null;
        }
        return adsByActivity.get(activity);
    }

    @Deprecated
    public boolean showAdForActivity(Activity activity){
        b.a.a.a ad = getAdForActivity(activity);
        return tryShow(ad, activity);
    }
    
    public void clearAd(Activity activity){
        setAdForActivity(activity, null);
    }

}
