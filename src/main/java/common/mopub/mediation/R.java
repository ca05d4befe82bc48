package common.mopub.mediation;

public final class R {
    /**
     * Each value also appears in an array in styleable, so a change must be made in both.
     */
    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        public static final int circleCrop = 2130772013;
        public static final int imageAspectRatio = 2130772012;
        public static final int imageAspectRatioAdjust = 2130772011;
        public static final int layoutManager = 2130772033;
        public static final int reverseLayout = 2130772035;
        public static final int spanCount = 2130772034;
        public static final int stackFromEnd = 2130772036;
    }

    /**
     * These are compile-time constants, so other classes inline the values and must be rebuilt if one
     * changes.
     */
    public static final class color {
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

    public static final class dimen {
        /**
         * Compile-time constant; callers inline the value, so rebuild them after changing it.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165208;
    }

    /**
     * Ids run one per entry from 2130837632 to 2130837657; look each up by name rather than computing
     * it from a neighbour.
     */
    public static final class drawable {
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

    /**
     * Compile-time constants; callers inline these values, so rebuild them after changes.
     */
    public static final class id {
        public static final int adjust_height = 2131558445;
        public static final int adjust_width = 2131558446;
        public static final int item_touch_helper_previous_elevation = 2131558419;
        public static final int none = 2131558447;
    }

    public static final class integer {
        /**
         * Compile-time constant; callers inline the value, so rebuild them after changing it.
         */
        public static final int google_play_services_version = 2131296259;
    }

    public static final class raw {
        /**
         * Compile-time constant; callers inline the value, so rebuild them after changing it.
         */
        public static final int gtm_analytics = 2131034112;
    }

    /**
     * Compile-time constants, inlined by every class that reads them, so a changed value only takes
     * effect once those callers are rebuilt. Ids are not contiguous across the whole class, so never
     * derive one id from another by arithmetic; refer to each by name.
     */
    public static final class string {
        public static final int accept = 2131100039;
        public static final int auth_google_play_services_client_facebook_display_name = 2131100048;
        public static final int auth_google_play_services_client_google_display_name = 2131100049;
        public static final int common_android_wear_notification_needs_update_text = 2131099648;
        public static final int common_android_wear_update_text = 2131099649;
        public static final int common_android_wear_update_title = 2131099650;
        public static final int common_google_play_services_api_unavailable_text = 2131099651;
        public static final int common_google_play_services_enable_button = 2131099652;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099654;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131099655;
        public static final int common_google_play_services_install_button = 2131099656;
        public static final int common_google_play_services_install_text_phone = 2131099657;
        public static final int common_google_play_services_install_text_tablet = 2131099658;
        public static final int common_google_play_services_install_title = 2131099659;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099661;
        public static final int common_google_play_services_needs_enabling_title = 2131099662;
        public static final int common_google_play_services_network_error_text = 2131099663;
        public static final int common_google_play_services_network_error_title = 2131099664;
        public static final int common_google_play_services_notification_needs_update_title = 2131099665;
        public static final int common_google_play_services_notification_ticker = 2131099666;
        public static final int common_google_play_services_sign_in_failed_text = 2131099667;
        public static final int common_google_play_services_sign_in_failed_title = 2131099668;
        public static final int common_google_play_services_unknown_issue = 2131099669;
        public static final int common_google_play_services_unsupported_text = 2131099670;
        public static final int common_google_play_services_unsupported_title = 2131099671;
        public static final int common_google_play_services_update_button = 2131099672;
        public static final int common_google_play_services_update_text = 2131099673;
        public static final int common_google_play_services_update_title = 2131099674;
        public static final int common_google_play_services_updating_text = 2131099675;
        public static final int common_google_play_services_updating_title = 2131099676;
        public static final int common_open_on_phone = 2131099677;
        public static final int common_signin_button_text = 2131099678;
        public static final int common_signin_button_text_long = 2131099679;
        public static final int create_calendar_message = 2131100054;
        public static final int create_calendar_title = 2131100055;
        public static final int decline = 2131100056;
        public static final int store_picture_message = 2131100080;
        public static final int store_picture_title = 2131100081;
    }

    public static final class style {
        /**
         * Compile-time constant; callers inline the value, so rebuild them after changing it.
         */
        public static final int Theme_IAPTheme = 2131361873;
    }

    public static final class styleable {
        /**
         * Each index points into the matching array below, e.g. AdsAttrs_adSize = 0 selects
         * AdsAttrs[0], 2130771974, the value of attr.adSize.
         */
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * Indexes follow the ascending array order, not the names: imageAspectRatioAdjust (2130772011)
         * sits at 0.
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] AdsAttrs = {2130771974, 2130771975, 2130771976};
        public static final int[] LoadingImageView = {2130772011, 2130772012, 2130772013};
        /**
         * RecyclerView_stackFromEnd = 4 selects 2130772036, the last entry.
         */
        public static final int[] RecyclerView = {16842948, 2130772033, 2130772034, 2130772035, 2130772036};
    }
}
