/*
 * Fixed integer ids for drawable resources, listed by name. Several groups take unbroken runs of
 * values, so their order in this list matches their numeric order.
 */
package com.velvanor.resources;

public final class DrawableResources {
    
    
    public static final int backflip_close=0x7f020074;
    
    
    /**
     * These two ids, 0x7f020080 and 0x7f020081, sit directly before the sign-in button run, which
     * starts at 0x7f020082.
     */
    public static final int common_full_open_on_phone=0x7f020080;
    
    
    public static final int common_ic_googleplayservices=0x7f020081;
    
    
    /**
     * The twelve icon ids run from 0x7f020082 to 0x7f02008d without a gap. The twelve text ids
     * that follow take 0x7f02008e to 0x7f020099, using the same suffix order.
     */
    public static final int common_signin_btn_icon_dark=0x7f020082;
    
    
    public static final int common_signin_btn_icon_disabled_dark=0x7f020083;
    
    
    public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020084;
    
    
    public static final int common_signin_btn_icon_disabled_focus_light=0x7f020085;
    
    
    public static final int common_signin_btn_icon_disabled_light=0x7f020086;
    
    
    public static final int common_signin_btn_icon_focus_dark=0x7f020087;
    
    
    public static final int common_signin_btn_icon_focus_light=0x7f020088;
    
    
    public static final int common_signin_btn_icon_light=0x7f020089;
    
    
    public static final int common_signin_btn_icon_normal_dark=0x7f02008a;
    
    
    public static final int common_signin_btn_icon_normal_light=0x7f02008b;
    
    
    public static final int common_signin_btn_icon_pressed_dark=0x7f02008c;
    
    
    public static final int common_signin_btn_icon_pressed_light=0x7f02008d;
    
    
    public static final int common_signin_btn_text_dark=0x7f02008e;
    
    
    public static final int common_signin_btn_text_disabled_dark=0x7f02008f;
    
    
    public static final int common_signin_btn_text_disabled_focus_dark=0x7f020090;
    
    
    public static final int common_signin_btn_text_disabled_focus_light=0x7f020091;
    
    
    public static final int common_signin_btn_text_disabled_light=0x7f020092;
    
    
    public static final int common_signin_btn_text_focus_dark=0x7f020093;
    
    
    public static final int common_signin_btn_text_focus_light=0x7f020094;
    
    
    public static final int common_signin_btn_text_light=0x7f020095;
    
    
    public static final int common_signin_btn_text_normal_dark=0x7f020096;
    
    
    public static final int common_signin_btn_text_normal_light=0x7f020097;
    
    
    public static final int common_signin_btn_text_pressed_dark=0x7f020098;
    
    
    public static final int common_signin_btn_text_pressed_light=0x7f020099;
    
    
    /**
     * The four close button drawables take 0x7f02009c to 0x7f02009f: the plain name first, then
     * the normal, pressed and selected states.
     */
    public static final int dialog_ad__btn_close=0x7f02009c;
    
    
    public static final int dialog_ad__btn_close_normal=0x7f02009d;
    
    
    public static final int dialog_ad__btn_close_pressed=0x7f02009e;
    
    
    public static final int dialog_ad__btn_close_selected=0x7f02009f;
    
    
    /**
     * The ten push icons are consecutive, so icon n equals 0x7f0200f8 plus n minus 1; for example,
     * icon 10 is 0x7f0200f8 + 9 = 0x7f020101. The decimal suffix therefore does not line up with
     * the hex digits.
     */
    public static final int push__icon_01=0x7f0200f8;
    
    
    public static final int push__icon_02=0x7f0200f9;
    
    
    public static final int push__icon_03=0x7f0200fa;
    
    
    public static final int push__icon_04=0x7f0200fb;
    
    
    public static final int push__icon_05=0x7f0200fc;
    
    
    public static final int push__icon_06=0x7f0200fd;
    
    
    public static final int push__icon_07=0x7f0200fe;
    
    
    public static final int push__icon_08=0x7f0200ff;
    
    
    public static final int push__icon_09=0x7f020100;
    
    
    public static final int push__icon_10=0x7f020101;
    
}
