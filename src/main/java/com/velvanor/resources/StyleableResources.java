/*
 * Pairs attribute id arrays with index constants that give each attribute's position in its array.
 * The arrays hold the same values as AttrResources, in ascending order.
 */
package com.velvanor.resources;

public final class StyleableResources {    
    
    /**
     * adSize is index 0 because AdsAttrs[0] is 0x7f010006, the same value as AttrResources.adSize.
     */
    public static final int[] AdsAttrs = {
                    0x7f010006, 0x7f010007, 0x7f010008
    };
    
    
    public static final int AdsAttrs_adSize=0;
    
    
    public static final int AdsAttrs_adSizes=1;
    
    
    public static final int AdsAttrs_adUnitId=2;
    
    /**
     * Indexes follow value, not name: imageAspectRatioAdjust is 0 because its id 0x7f01002b is the
     * smallest, and circleCrop at 0x7f01002d is 2.
     */
    public static final int[] LoadingImageView = {
                    0x7f01002b, 0x7f01002c, 0x7f01002d
    };
    
    
    public static final int LoadingImageView_circleCrop=2;
    
    
    public static final int LoadingImageView_imageAspectRatio=1;
    
    
    public static final int LoadingImageView_imageAspectRatioAdjust=0;
    
    /**
     * Position 0 holds the one value not found in AttrResources, so the custom attributes start at
     * 1; spanCount is 2 because 0x7f010042 sits there, ahead of reverseLayout at 3.
     */
    public static final int[] RecyclerView = {
                    0x010100c4, 0x7f010041, 0x7f010042, 0x7f010043,
                    0x7f010044
    };
    
    
    public static final int RecyclerView_android_orientation=0;
    
    
    public static final int RecyclerView_layoutManager=1;
    
    
    public static final int RecyclerView_reverseLayout=3;
    
    
    public static final int RecyclerView_spanCount=2;
    
    
    public static final int RecyclerView_stackFromEnd=4;
    
}
