/*
 * Fixed integer ids for the two splash fade animation resources.
 */
package com.velvanor.resources;

public final class AnimResources {
    
    public static final int splash_fadein=0x7f040004;
    
    public static final int splash_fadeout=0x7f040005;
    
}
