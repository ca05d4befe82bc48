/*
 * Holds integer identifiers for named animations as public static fields. They are not final, so
 * any code can overwrite them at runtime. The values rise by one in declaration order, and each
 * one is written out by hand, so inserting a name means renumbering every name after it.
 */
package app.calronia;

public final class AnimationResources {
    public static int abc_fade_in = 0x7f040000;
    public static int abc_fade_out = 0x7f040001;
    public static int abc_grow_fade_in_from_bottom = 0x7f040002;
    public static int abc_shrink_fade_out_from_bottom = 0x7f040003;
    public static int abc_slide_in_bottom = 0x7f040004;
    public static int abc_slide_in_top = 0x7f040005;
    public static int abc_slide_out_bottom = 0x7f040006;
    public static int abc_slide_out_top = 0x7f040007;
    public static int blink = 0x7f040008;
    public static int bounce = 0x7f040009;
    public static int bounce_out = 0x7f04000a;
    public static int fade_in = 0x7f04000b;
    public static int fade_out = 0x7f04000c;
    public static int fadein = 0x7f04000d;
    public static int fadeout = 0x7f04000e;
    public static int flip = 0x7f04000f;
    public static int move = 0x7f040010;
    public static int scale_down = 0x7f040011;
    public static int scale_up = 0x7f040012;
    public static int slide_down = 0x7f040013;
    public static int slide_up = 0x7f040014;
    public static int slidefrombottom_down = 0x7f040015;
    public static int slidefrombottom_up = 0x7f040016;
    public static int slidefromtop_down = 0x7f040017;
    public static int slidefromtop_up = 0x7f040018;
    public static int styles = 0x7f040019;
    public static int together = 0x7f04001a;
    public static int zoom_in = 0x7f04001b;
    public static int zoom_out = 0x7f04001c;
}
