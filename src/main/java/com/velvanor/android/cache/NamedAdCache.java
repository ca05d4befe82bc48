/*
 * Extends the per-activity cache with ads stored under caller-chosen names, each wrapped in an
 * AdHolder with its placement. Storing a different ad under a name disposes the one it replaces,
 * while storing null only disposes and leaves the emptied holder in the map. Shows go through
 * showAdWithCallback, which hooks the caller's Runnable to the ad's close listener before
 * delegating to tryShow. The deprecated activity-keyed methods pass straight through to
 * ActivityAdCache.
 */
package com.velvanor.android.cache;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class NamedAdCache extends ActivityAdCache{
    
    private Map<String, AdHolder> entries = new HashMap<>();
    
    private void putEntry(String name, app.calronia.CalroNia ad, String placement){
        AdHolder old = entryFor(name);
        // Identity check: putting the ad already stored keeps it alive and only replaces its
        // holder, for example to record a new placement.
        if(old.getAd() != ad){
            old.dispose();
        }
        // A null ad leaves the disposed holder in place, so getNamedAd then returns null for that
        // name.
        if(ad != null){
            entries.put(name, new AdHolder(ad, placement));
        }
    }
    
    private boolean showAdWithCallback(app.calronia.CalroNia ad, Activity activity, final Runnable callback){
        if(ad != null){
            // Setting a close listener replaces whatever listener the ad had; a null ad skips this
            // and tryShow returns false.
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

    private AdHolder entryFor(String name){
        AdHolder prev = entries.get(name);
        // Unknown names map to AdHolder.EMPTY, whose getAd is null and whose dispose does nothing.
        return (prev == null) ? AdHolder.EMPTY : prev;
    }
    
    @Deprecated
    public app.calronia.CalroNia loadNamedAd(Activity activity, String placement){
        return loadNamedAdOfType(activity, placement, 1);
    }
    
    @Deprecated
    public app.calronia.CalroNia loadNamedAdOfType(Activity activity, String placement, int type){
        // Despite taking a placement, the created ad is stored per activity through swapAd, not
        // under any name.
        app.calronia.CalroNia ad = AdRegistry.createAdOfType(placement, type);
        return super.swapAd(activity, ad);
    }
    
    public app.calronia.CalroNia getNamedAd(String name){
        return entryFor(name).getAd();
    }
    
    public app.calronia.CalroNia showNamedAd(String name, Activity activity, String placement){
        return showNamedAdOfType(name, activity, placement, 1);
    }
    
    public app.calronia.CalroNia showNamedAdOfType(String name, Activity activity, String placement, int type){
        app.calronia.CalroNia ad = AdRegistry.createAdOfType(placement, type);
        // No ad could be created, so any existing entry under this name is left untouched.
        if(ad == null){
            return null;
        }
        putEntry(name, ad, placement);
        // Binding happens after putEntry, by which point any different ad under this name has
        // already been disposed.
        ad.bind(activity);
        return ad;
    }
    
    @Override
    @Deprecated
    protected void setAdForActivity(Activity activity, app.calronia.CalroNia ad){
        super.setAdForActivity(activity, ad);
    }
    
    @Deprecated
    public void putNamedAd(String name, app.calronia.CalroNia ad){
        putEntry(name, ad, null);
    }
    
    public boolean showActivityAd(Activity activity, Runnable callback){
        // Uses the ad stored for the activity, not a named entry.
        app.calronia.CalroNia ad = getAdForActivity(activity);
        return showAdWithCallback(ad, activity, callback);
    }
    
    public boolean showNamedAdNoCallback(String name, Activity activity){
        return showNamedAdWithCallback(name, activity, null);
    }

    public boolean showNamedAdWithCallback(String name, Activity activity, Runnable callback){
        app.calronia.CalroNia ad = getNamedAd(name);
        return showAdWithCallback(ad, activity, callback);
    }
    
    @Override
    @Deprecated
    public app.calronia.CalroNia swapAd(Activity activity, app.calronia.CalroNia ad){
        return super.swapAd(activity, ad);
    }

    public void clearNamedAd(String name){
        // Disposes the stored ad; the emptied holder stays in the map.
        putEntry(name, null, null);
    }

    @Override
    @Deprecated
    public app.calronia.CalroNia getAdForActivity(Activity activity){
        return super.getAdForActivity(activity);
    }
    
    @Override
    @Deprecated
    public boolean showAdForActivity(Activity activity){
        // Routed through showActivityAd, so a close listener that does nothing replaces any
        // earlier one before showing.
        return showActivityAd(activity, null);
    }

}
