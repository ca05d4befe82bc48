package com.velvanor.android.cache;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps ads under caller-chosen names in addition to the inherited per-activity entries.
 */
public class NamedAdCache extends ActivityAdCache{
    
    private Map<String, AdHolder> entries = new HashMap<>();
    
    /**
     * The previous ad is disposed unless it is the same object, so re-storing an ad keeps it
     * alive. A null ad disposes the old one but leaves the stale holder in the map; lookups then
     * return null, because the holder's ad was cleared.
     */
    private void putEntry(String name, b.a.a.a ad, String placement){
        AdHolder old = entryFor(name);
        if(old.getAd() != ad){
            old.dispose();
        }
        if(ad != null){
            entries.put(name, new AdHolder(ad, placement));
        }
    }
    
    /**
     * Only close triggers the callback, and a null callback is allowed. A null ad just yields
     * false from tryShow.
     */
    private boolean showAdWithCallback(b.a.a.a ad, Activity activity, final Runnable callback){
        if(ad != null){
            ad.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if(callback != null){
                        callback.run();
                    }
                }
            });
        }
        return super.tryShow(ad, activity);
    }

    /**
     * Unknown names map to EMPTY, whose ad is always null.
     */
    private AdHolder entryFor(String name){
        AdHolder prev = entries.get(name);
        return (prev == null) ? AdHolder.EMPTY : prev;
    }
    
    @Deprecated
    public b.a.a.a loadNamedAd(Activity activity, String placement){
        // Uses type 1 as the default type.
        return loadNamedAdOfType(activity, placement, 1);
    }
    
    @Deprecated
    public b.a.a.a loadNamedAdOfType(Activity activity, String placement, int type){
        b.a.a.a ad = AdRegistry.createAdOfType(placement, type);
        return super.swapAd(activity, ad);
    }
    
    public b.a.a.a getNamedAd(String name){
        return entryFor(name).getAd();
    }
    
    public b.a.a.a showNamedAd(String name, Activity activity, String placement){
        return showNamedAdOfType(name, activity, placement, 1);
    }
    
    /**
     * Returns null without touching the existing entry when creation fails. Otherwise the new ad
     * replaces the entry and is bound to the activity.
     */
    public b.a.a.a showNamedAdOfType(String name, Activity activity, String placement, int type){
        b.a.a.a ad = AdRegistry.createAdOfType(placement, type);
        if(ad == null){
            return null;
        }
        putEntry(name, ad, placement);
        ad.bind(activity);
        return ad;
    }
    
    @Override
    @Deprecated
    protected void setAdForActivity(Activity activity, b.a.a.a ad){
        super.setAdForActivity(activity, ad);
    }
    
    @Deprecated
    public void putNamedAd(String name, b.a.a.a ad){
        putEntry(name, ad, null);
    }
    
    public boolean showActivityAd(Activity activity, Runnable callback){
        b.a.a.a ad = getAdForActivity(activity);
        return showAdWithCallback(ad, activity, callback);
    }
    
    public boolean showNamedAdNoCallback(String name, Activity activity){
        return showNamedAdWithCallback(name, activity, null);
    }

    public boolean showNamedAdWithCallback(String name, Activity activity, Runnable callback){
        b.a.a.a ad = getNamedAd(name);
        return showAdWithCallback(ad, activity, callback);
    }
    
    @Override
    @Deprecated
    public b.a.a.a swapAd(Activity activity, b.a.a.a ad){
        return super.swapAd(activity, ad);
    }

    /**
     * Disposes the named ad; later getNamedAd calls return null.
     */
    public void clearNamedAd(String name){
        putEntry(name, null, null);
    }

    @Override
    @Deprecated
    public b.a.a.a getAdForActivity(Activity activity){
        return super.getAdForActivity(activity);
    }
    
    @Override
    @Deprecated
    public boolean showAdForActivity(Activity activity){
        return showActivityAd(activity, null);
    }

}
