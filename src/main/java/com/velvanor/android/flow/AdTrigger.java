package com.velvanor.android.flow;

/**
 * What asks for an ad: leaving the app, or an optional placement.
 */
public enum AdTrigger{
    Exit,
    Optional
}
