package com.velvanor.android.flow;

/**
 * Outcome of one show attempt: onShown or onFailed for the attempt, then onResult with the
 * user's choice (true for the positive action, false for close).
 */
public interface AdCallback{

    public void onFailed();
    public void onResult(boolean user_confirm);
    public void onShown();

}
