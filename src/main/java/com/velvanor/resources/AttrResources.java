/*
 * Fixed integer ids for custom attributes. StyleableResources repeats these same values inside its
 * attribute arrays, so a value changed here has to match there too, or the index constants would
 * point at the wrong attribute.
 */
package com.velvanor.resources;

public final class AttrResources {
    
    
    public static final int adSize=0x7f010006;
    
    public static final int adSizes=0x7f010007;
    
    public static final int adUnitId=0x7f010008;
    
    public static final int circleCrop=0x7f01002d;
    
    public static final int imageAspectRatio=0x7f01002c;
    
    public static final int imageAspectRatioAdjust=0x7f01002b;
    
    public static final int layoutManager=0x7f010041;
    
    public static final int reverseLayout=0x7f010043;
    
    public static final int spanCount=0x7f010042;
    
    public static final int stackFromEnd=0x7f010044;
    
}
