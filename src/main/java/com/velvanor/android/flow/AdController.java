/*
 * Singleton that routes exit and optional ad requests either to an AdConfig provider, when the
 * current AdPolicy allows the trigger, or to the CalroNia caches in AdRegistry. Exit requests use
 * the single shared cache and optional ones the named cache keyed by id, with the placement calls
 * preparing an ad and the show calls displaying it. showAd wires the ad's close and positive
 * buttons to the AdCallback and reports shown or failed. The policy starts as DisabledAdPolicy,
 * which allows nothing, so every request goes to the caches until setPolicy installs another.
 */
package com.velvanor.android.flow;

import android.app.Activity;
import android.view.View;

import com.velvanor.android.cache.AdRegistry;

import java.util.Locale;

public class AdController{
    
    public static AdController getInstance(){
        return instance;
    }
    
    private static AdController instance = new AdController();
    private AdPolicy policy = new DisabledAdPolicy();
    
    private void showAd(app.calronia.CalroNia ad, Activity activity, AdCallback callback){
        if(ad == null){
            // A missing ad reports onFailed at once; callback is used here and below without a
            // null check.
            callback.onFailed();
            return;
        }
        // Listeners are set before show, so a later click reports onResult false for close and
        // true for the positive button.
        ad.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(false);
            }
        });
        ad.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(true);
            }
        });
        // show reports onShown or onFailed synchronously; onResult comes only from the clicks.
        if(!ad.show(activity)){
            callback.onFailed();
        }else{
            callback.onShown();
        }
    }
    
    private boolean allows(AdTrigger trigger, String id){
        return policy.allows(trigger, id);
    }
    
    private AdConfig getProvider(){
        return policy.provider();
    }
    
    public AdPolicy policyFor(final AdConfig provider){
        return new AdPolicy(){
            @Override
            public AdConfig provider(){
                return provider;
            }
            @Override
            public boolean allows(AdTrigger trigger, String id){
                // Allows every trigger and id unless the default locale's language is Japanese, in
                // which case requests go to the caches instead.
                return !"ja".equals(Locale.getDefault().getLanguage());
              }
        };
    }
    
    public void showCalroNia(Activity activity, AdCallback callback){
        if(allows(AdTrigger.Exit, null)){
            // The provider is only used when the policy allows, so DisabledAdPolicy's null
            // provider is never reached.
            getProvider().showCalroNia(activity, callback);
        }else{
            app.calronia.CalroNia ad = AdRegistry.getActivityCache().getAd();
            showAd(ad, activity, callback);
        }
    }
    
    public void showExitPlacement(Activity activity, String placement){
        if(allows(AdTrigger.Exit, null)){
            getProvider().showExitPlacement(activity);
        }else{
            // Only creates, stores and binds the single cached ad; showCalroNia displays it later.
            AdRegistry.getActivityCache().loadAd(activity, placement);
        }
    }
    
    public void setPolicy(AdPolicy policy){
        // Null resets to the disabled policy, so policy is never null.
        this.policy = (policy != null) ? policy : new DisabledAdPolicy();
    }
    
    public void showOptionalAd(String id, Activity activity, AdCallback callback){
        if(allows(AdTrigger.Optional, id)){
            getProvider().showOptionalAd(activity, callback);
        }else{
            // Shows the ad showOptionalPlacement stored under this id; an unknown id reaches
            // showAd as null and fails.
            app.calronia.CalroNia ad = AdRegistry.getNamedCache().getNamedAd(id);
            showAd(ad, activity, callback);
        }
    }
    
    public void showOptionalPlacement(String id, Activity activity, String placement){
        if(allows(AdTrigger.Optional, id)){
            getProvider().showOptionalPlacement(activity);
        }else{
            // Creates, stores and binds the named ad without displaying it; showOptionalAd
            // displays it later.
            AdRegistry.getNamedCache().showNamedAd(id, activity, placement);
        }
    }

    public AdPolicy getPolicy() {
        return policy;
    }
    
    @Deprecated
    public void showDefaultOptionalAd(Activity activity, AdCallback callback){
        if(allows(AdTrigger.Optional, null)){
            getProvider().showOptionalAd(activity, callback);
        }else{
            // Reads the per-activity ad that showDefaultOptionalPlacement stores through
            // loadNamedAd, not a named entry.
            app.calronia.CalroNia ad = AdRegistry.getNamedCache().getAdForActivity(activity);
            showAd(ad, activity, callback);
        }
    }
    
    @Deprecated
    public void showDefaultOptionalPlacement(Activity activity, String placement){
        if(allows(AdTrigger.Optional, null)){
            getProvider().showOptionalPlacement(activity);
        }else{
            AdRegistry.getNamedCache().loadNamedAd(activity, placement);
        }
    }
    
}
