package com.velvanor.android.flow;

/**
 * Decides per trigger and id whether the provider serves the request instead of the caches.
 */
public interface AdPolicy{

    public AdConfig provider();
    public boolean allows(AdTrigger trigger, String id);

}
