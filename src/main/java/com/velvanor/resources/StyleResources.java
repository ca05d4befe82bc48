/*
 * Fixed integer ids for three style resources; the two viral_menu_ styles take the adjacent values
 * 0x7f0a0061 and 0x7f0a0062.
 */
package com.velvanor.resources;

public final class StyleResources {
    
    
    public static final int Theme_IAPTheme=0x7f0a0051;
    
    
    public static final int viral_menu_icon_button=0x7f0a0061;
    
    
    public static final int viral_menu_icons_layout=0x7f0a0062;
    
}
