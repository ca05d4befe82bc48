/*
 * Fixed integer ids for dimension resources; the dialog_ad__ content size pair and the push__ big
 * picture size pair each take adjacent values.
 */
package com.velvanor.resources;

public final class DimenResources {
    
    
    public static final int dialog_ad__content_height=0x7f070011;
    
    
    public static final int dialog_ad__content_width=0x7f070012;
    
    
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070018;
    
    
    public static final int push__big_picture_height=0x7f07001b;
    
    
    public static final int push__big_picture_width=0x7f07001c;
    
}
