/*
 * Policy that allows no trigger and has no provider; AdController starts with it and falls back to
 * it when given null.
 */
package com.velvanor.android.flow;

public final class DisabledAdPolicy implements AdPolicy{

    @Override
    public AdConfig provider(){
        return null; 
    }

    @Override
    public boolean allows(AdTrigger trigger, String id){
        return false;
    }

}
