/*
 * Integer ids for string resources, grouped by name prefix. Each group is either read entirely
 * from com.velvanor.R or made up entirely of fixed values, as the comments on each group mark.
 */
package com.velvanor.resources;

/**
 * String ids in two forms: fields read from com.velvanor.R stay correct after a resource
 * rebuild, while fixed hex values must be updated by hand.
 */
public final class StringResources {
    
    
    /**
     * PullNotification_cancel and _ok are fixed, adjacent values: 0x7f060110 and 0x7f060111.
     */
    public static final int PullNotification_cancel=0x7f060110;
    
    
    public static final int PullNotification_ok=0x7f060111;
    
    
	/**
	 * All seven UpdateCheckerEx_ ids come from com.velvanor.R, so they need no edit here after a
	 * rebuild.
	 */
	public static final int UpdateCheckerEx_cancel
		= com.velvanor.R.string.UpdateCheckerEx_cancel;
    
    
	public static final int UpdateCheckerEx_downloading_dialog_title
		= com.velvanor.R.string.UpdateCheckerEx_downloading_dialog_title;
    
    
	public static final int UpdateCheckerEx_ok
		= com.velvanor.R.string.UpdateCheckerEx_ok;
    
    
	public static final int UpdateCheckerEx_preparing
		= com.velvanor.R.string.UpdateCheckerEx_preparing;
    
    
	public static final int UpdateCheckerEx_progress_determinate
		= com.velvanor.R.string.UpdateCheckerEx_progress_determinate;
    
    
	public static final int UpdateCheckerEx_progress_indeterminate
		= com.velvanor.R.string.UpdateCheckerEx_progress_indeterminate;
    
    
	public static final int UpdateCheckerEx_update_error
		= com.velvanor.R.string.UpdateCheckerEx_update_error;
    
    
    /**
     * The eight UpdateChecker_ ids are fixed and consecutive, from 0x7f060119 through 0x7f060120,
     * in the order listed.
     */
    public static final int UpdateChecker_available=0x7f060119;
    
    
    public static final int UpdateChecker_button_detail=0x7f06011a;
    
    
    public static final int UpdateChecker_button_later=0x7f06011b;
    
    
    public static final int UpdateChecker_button_ok=0x7f06011c;
    
    
    public static final int UpdateChecker_button_update=0x7f06011d;
    
    
    public static final int UpdateChecker_checking=0x7f06011e;
    
    
    public static final int UpdateChecker_error=0x7f06011f;
    
    
    public static final int UpdateChecker_not_available=0x7f060120;
    
    
    /**
     * accept sits at 0x7f060187, away from the values of its neighbours in this list.
     */
    public static final int accept=0x7f060187;
    
    
    /**
     * The five ane_push_default_ ids run from 0x7f060122 to 0x7f060126 in the order listed.
     */
    public static final int ane_push_default_body=0x7f060122;
    
    
    public static final int ane_push_default_cancel=0x7f060123;
    
    
    public static final int ane_push_default_ok=0x7f060124;
    
    
    public static final int ane_push_default_ticker=0x7f060125;
    
    
    public static final int ane_push_default_title=0x7f060126;
    
    
	/**
	 * The four appeval_ ids are read from com.velvanor.R.
	 */
	public static final int appeval_eval
		= com.velvanor.R.string.appeval_eval;
    
    
	public static final int appeval_later
		= com.velvanor.R.string.appeval_later;
    
    
	public static final int appeval_message
		= com.velvanor.R.string.appeval_message;
    
    
	public static final int appeval_never
		= com.velvanor.R.string.appeval_never;
    
    
    /**
     * Two display-name ids, adjacent at 0x7f060190 and 0x7f060191.
     */
    public static final int auth_google_play_services_client_facebook_display_name=0x7f060190;
    
    
    public static final int auth_google_play_services_client_google_display_name=0x7f060191;
    
    
    /**
     * The common_ block is fixed and fills 0x7f060000 to 0x7f06001f without a gap: thirty-two ids
     * in the order listed, ending with common_signin_button_text_long at 0x7f06001f.
     */
    public static final int common_android_wear_notification_needs_update_text=0x7f060000;
    
    
    public static final int common_android_wear_update_text=0x7f060001;
    
    
    public static final int common_android_wear_update_title=0x7f060002;
    
    
    public static final int common_google_play_services_api_unavailable_text=0x7f060003;
    
    
    public static final int common_google_play_services_enable_button=0x7f060004;
    
    
    public static final int common_google_play_services_enable_text=0x7f060005;
    
    
    public static final int common_google_play_services_enable_title=0x7f060006;
    
    
    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
    
    
    public static final int common_google_play_services_install_button=0x7f060008;
    
    
    public static final int common_google_play_services_install_text_phone=0x7f060009;
    
    
    public static final int common_google_play_services_install_text_tablet=0x7f06000a;
    
    
    public static final int common_google_play_services_install_title=0x7f06000b;
    
    
    public static final int common_google_play_services_invalid_account_text=0x7f06000c;
    
    
    public static final int common_google_play_services_invalid_account_title=0x7f06000d;
    
    
    public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
    
    
    public static final int common_google_play_services_network_error_text=0x7f06000f;
    
    
    public static final int common_google_play_services_network_error_title=0x7f060010;
    
    
    public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
    
    
    public static final int common_google_play_services_notification_ticker=0x7f060012;
    
    
    public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
    
    
    public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
    
    
    public static final int common_google_play_services_unknown_issue=0x7f060015;
    
    
    public static final int common_google_play_services_unsupported_text=0x7f060016;
    
    
    public static final int common_google_play_services_unsupported_title=0x7f060017;
    
    
    public static final int common_google_play_services_update_button=0x7f060018;
    
    
    public static final int common_google_play_services_update_text=0x7f060019;
    
    
    public static final int common_google_play_services_update_title=0x7f06001a;
    
    
    public static final int common_google_play_services_updating_text=0x7f06001b;
    
    
    public static final int common_google_play_services_updating_title=0x7f06001c;
    
    
    public static final int common_open_on_phone=0x7f06001d;
    
    
    public static final int common_signin_button_text=0x7f06001e;
    
    
    public static final int common_signin_button_text_long=0x7f06001f;
    
    
    /**
     * create_calendar_message and _title are adjacent at 0x7f060196 and 0x7f060197, and decline
     * follows at 0x7f060198.
     */
    public static final int create_calendar_message=0x7f060196;
    
    
    public static final int create_calendar_title=0x7f060197;
    
    
    public static final int decline=0x7f060198;
    
    
	/**
	 * The three calronia_ ids come from com.velvanor.R, while every push_ id after them is fixed.
	 */
	public static final int calronia_button_cancel
		= com.velvanor.R.string.calronia_button_cancel;
    
    
	public static final int calronia_button_exit
		= com.velvanor.R.string.calronia_button_exit;
    
    
	public static final int calronia_confirm_message
		= com.velvanor.R.string.calronia_confirm_message;
    
    
    /**
     * push__api_prefix, with its double underscore, stands apart from the push_dialog_ run at
     * 0x7f0601a5.
     */
    public static final int push__api_prefix=0x7f0601a5;
    
    
    /**
     * push_dialog_block, _cancel and _ok, followed by push_message_received, run from 0x7f060163
     * to 0x7f060166.
     */
    public static final int push_dialog_block=0x7f060163;
    
    
    public static final int push_dialog_cancel=0x7f060164;
    
    
    public static final int push_dialog_ok=0x7f060165;
    
    
    public static final int push_message_received=0x7f060166;
    
    
    /**
     * store_picture_message and _title are adjacent at 0x7f0601b0 and 0x7f0601b1.
     */
    public static final int store_picture_message=0x7f0601b0;
    
    
    public static final int store_picture_title=0x7f0601b1;
    
}
