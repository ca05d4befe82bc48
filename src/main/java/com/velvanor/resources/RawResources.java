/*
 * Holds one fixed raw resource id, not read from com.velvanor.R.
 */
package com.velvanor.resources;

public final class RawResources {
    
    
    public static final int gtm_analytics=0x7f050000;
    
}
