package common.mopub.mediation;

/**
 * These are compile-time constants, so other classes inline the values and must be rebuilt if one
 * changes.
 */
public final class R$color {
    public static final int common_action_bar_splitter = 2131492870;
    public static final int common_signin_btn_dark_text_default = 2131492871;
    public static final int common_signin_btn_dark_text_disabled = 2131492872;
    public static final int common_signin_btn_dark_text_focused = 2131492873;
    public static final int common_signin_btn_dark_text_pressed = 2131492874;
    public static final int common_signin_btn_default_background = 2131492875;
    public static final int common_signin_btn_light_text_default = 2131492876;
    public static final int common_signin_btn_light_text_disabled = 2131492877;
    public static final int common_signin_btn_light_text_focused = 2131492878;
    public static final int common_signin_btn_light_text_pressed = 2131492879;
    public static final int common_signin_btn_text_dark = 2131492886;
    public static final int common_signin_btn_text_light = 2131492887;
}
