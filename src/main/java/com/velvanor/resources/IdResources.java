/*
 * Integer ids for views. The six dialog_ad__ entries are read from com.velvanor.R, and the four
 * entries after them are fixed values.
 */
package com.velvanor.resources;

/**
 * Some ids come from com.velvanor.R and follow a rebuild; the rest are fixed values that do not.
 */
public final class IdResources {
    
    
	public static final int dialog_ad__actions_container
		= com.velvanor.R.id.dialog_ad__actions_container;
    
    
	public static final int dialog_ad__adview_container
		= com.velvanor.R.id.dialog_ad__adview_container;
    
    
	public static final int dialog_ad__button_primary
		= com.velvanor.R.id.dialog_ad__button_primary;
    
    
	public static final int dialog_ad__button_secondary
		= com.velvanor.R.id.dialog_ad__button_secondary;
    
    
	public static final int dialog_ad__close
		= com.velvanor.R.id.dialog_ad__close;
    
    
	public static final int dialog_ad__title
		= com.velvanor.R.id.dialog_ad__title;
    
    
    /**
     * Fixed value, unlike every dialog_ad__ entry above it.
     */
    public static final int item_touch_helper_previous_elevation=0x7f0d0013;
    

    /**
     * adjust_height, adjust_width and none take the consecutive values 0x7f0d002d to 0x7f0d002f.
     */
    public static final int adjust_height=0x7f0d002d;
    
    public static final int adjust_width=0x7f0d002e;
    
    public static final int none=0x7f0d002f;
    
}
