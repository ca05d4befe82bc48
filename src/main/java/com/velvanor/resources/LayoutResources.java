package com.velvanor.resources;

/**
 * Layout ids; only the first follows com.velvanor.R while the rest are fixed values.
 */
public final class LayoutResources {
    
    
	public static final int dialog_ad__actions_above
		= com.velvanor.R.layout.dialog_ad__actions_above;
    
    
    public static final int dialog_ad__actions_below=0x7f030020;
    
    
    public static final int dialog_ad__element_header=0x7f030021;
    
    
    public static final int activity_push_dialog=0x7f03001a;
    
}
