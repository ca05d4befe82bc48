package common.mopub.mediation;

/**
 * Ids run one per entry from 2130837632 to 2130837657; look each up by name rather than computing
 * it from a neighbour.
 */
public final class R$drawable {
    public static final int common_full_open_on_phone = 2130837632;
    public static final int common_ic_googleplayservices = 2130837633;
    public static final int common_signin_btn_icon_dark = 2130837634;
    public static final int common_signin_btn_icon_disabled_dark = 2130837635;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837636;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837637;
    public static final int common_signin_btn_icon_disabled_light = 2130837638;
    public static final int common_signin_btn_icon_focus_dark = 2130837639;
    public static final int common_signin_btn_icon_focus_light = 2130837640;
    public static final int common_signin_btn_icon_light = 2130837641;
    public static final int common_signin_btn_icon_normal_dark = 2130837642;
    public static final int common_signin_btn_icon_normal_light = 2130837643;
    public static final int common_signin_btn_icon_pressed_dark = 2130837644;
    public static final int common_signin_btn_icon_pressed_light = 2130837645;
    public static final int common_signin_btn_text_dark = 2130837646;
    public static final int common_signin_btn_text_disabled_dark = 2130837647;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837648;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837649;
    public static final int common_signin_btn_text_disabled_light = 2130837650;
    public static final int common_signin_btn_text_focus_dark = 2130837651;
    public static final int common_signin_btn_text_focus_light = 2130837652;
    public static final int common_signin_btn_text_light = 2130837653;
    public static final int common_signin_btn_text_normal_dark = 2130837654;
    public static final int common_signin_btn_text_normal_light = 2130837655;
    public static final int common_signin_btn_text_pressed_dark = 2130837656;
    public static final int common_signin_btn_text_pressed_light = 2130837657;
}
