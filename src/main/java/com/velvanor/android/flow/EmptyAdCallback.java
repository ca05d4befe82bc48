package com.velvanor.android.flow;

/**
 * No-op callback for callers that ignore the outcome of a show attempt.
 */
public class EmptyAdCallback implements AdCallback{

    @Override
    public void onFailed(){
        // do nothing.
    }

    @Override
    public void onResult(boolean user_confirm){
        // do nothing.
    }

    @Override
    public void onShown(){
        // do nothing.
    }

}
