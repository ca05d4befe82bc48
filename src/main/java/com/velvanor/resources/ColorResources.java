/*
 * Fixed integer ids for color resources, grouped by name prefix.
 */
package com.velvanor.resources;

public final class ColorResources {
    
    
    /**
     * Hard-coded ids go stale if resources are regenerated, unlike those read from
     * com.velvanor.R.
     */
    public static final int common_action_bar_splitter=0x7f0c0006;
    
    
    /**
     * The eight dark and light text state colors take 0x7f0c0007 to 0x7f0c000f, with the default
     * background at 0x7f0c000b between the two sets.
     */
    public static final int common_signin_btn_dark_text_default=0x7f0c0007;
    
    
    public static final int common_signin_btn_dark_text_disabled=0x7f0c0008;
    
    
    public static final int common_signin_btn_dark_text_focused=0x7f0c0009;
    
    
    public static final int common_signin_btn_dark_text_pressed=0x7f0c000a;
    
    
    public static final int common_signin_btn_default_background=0x7f0c000b;
    
    
    public static final int common_signin_btn_light_text_default=0x7f0c000c;
    
    
    public static final int common_signin_btn_light_text_disabled=0x7f0c000d;
    
    
    public static final int common_signin_btn_light_text_focused=0x7f0c000e;
    
    
    public static final int common_signin_btn_light_text_pressed=0x7f0c000f;
    
    
    /**
     * Fields are listed in name order, not value order: these two take 0x7f0c0016 and 0x7f0c0017,
     * although the dialog_ad__ colors after them hold 0x7f0c0010 and 0x7f0c0011.
     */
    public static final int common_signin_btn_text_dark=0x7f0c0016;
    
    
    public static final int common_signin_btn_text_light=0x7f0c0017;
    
    
    public static final int dialog_ad__header_background=0x7f0c0010;
    
    
    public static final int dialog_ad__header_text_color=0x7f0c0011;
    
}
