package common.mopub.mediation;

/**
 * Compile-time constants, inlined by every class that reads them, so a changed value only takes
 * effect once those callers are rebuilt. Ids are not contiguous across the whole class, so never
 * derive one id from another by arithmetic; refer to each by name.
 */
public final class R$string {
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
