/*
 * Holds one fixed integer resource id, not read from com.velvanor.R.
 */
package com.velvanor.resources;

public final class IntegerResources {
    
    
    public static final int google_play_services_version=0x7f090003;
    
}
