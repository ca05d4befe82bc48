/*
 * Shared key names and constants for the push module: bundle keys for incoming message fields,
 * resource names looked up at runtime, preference keys and defaults, the two display styles, and
 * intent actions. Incoming messages carry their fields under these keys, and NotificationHelper
 * reads them back. PushRegistry stores its settings in the preferences named PREFERENCES_NAME
 * under the keys here. Several constants share one string value, so changing one of them can
 * change the meaning of another.
 */
package common.push.v3;

public class PushConstants {

    /**
     * Same value as SENDER_KEY, which is the name PushRegistry uses for the sender id extra.
     */
    public final static String SENDER_ID_KEY = "senderId";

    //==============================
    // API constants
    //==============================

    public final static String ERROR_ID_KEY = "errorId";

    /**
     * key for request api token
     */
    public final static String API_TOKEN_KEY = "pushApiToken";

    /**
     * key for new api token in response.
     */
    public final static String NEW_API_TOKEN_KEY = "newPushApiToken";


    //==============================
    // Messages constraint
    //==============================

    public static final String TITLE_KEY = "title";
    /**
     * Each text field has a literal key, a template key and a template-arguments key;
     * NotificationHelper reads only the literal title and body keys.
     */
    public static final String TITLE_TEMPLATE_KEY = "titleTemplate";
    public static final String TITLE_TEMPLATE_ARGS_KEY = "titleTemplateArgs";

    public static final String BODY_KEY = "body";
    public static final String BODY_TEMPLATE_KEY = "bodyTemplate";
    public static final String BODY_TEMPLATE_ARGS_KEY = "bodyTemplateArgs";

    public static final String TICKER_KEY = "ticker";
    public static final String TICKER_TEMPLATE_KEY = "tickerTemplate";
    public static final String TICKER_TEMPLATE_ARGS_KEY = "tickerTemplateArgs";

    public static final String OK_KEY = "ok";
    public static final String OK_TEMPLATE_KEY = "okTemplate";
    public static final String OK_TEMPLATE_ARGS_KEY = "okTemplateArgs";

    public static final String CANCEL_KEY = "cancel";
    public static final String CANCEL_TEMPLATE_KEY = "cancelTemplate";
    public static final String CANCEL_TEMPLATE_ARGS_KEY = "cancelTemplateArgs";

    /**
     * NotificationHelper treats DISPLAY_APP_NAME_FLAG_KEY as set only when it equals "1" and
     * SHOW_BLOCK_BUTTON_KEY only when it equals "true"; ICON_DATA_KEY may hold raw bytes or a
     * base64 string.
     */
    public static final String DISPLAY_TYPE_KEY = "display_type";
    public static final String ICON_DATA_KEY = "icon_data";
    public static final String LINK_URL_KEY = "link_url";
    public static final String DISPLAY_APP_NAME_FLAG_KEY = "display_app_name_flag";
    public static final String SHOW_BLOCK_BUTTON_KEY = "show_block_button";

    /**
     * showDialog passes this through unchanged to the dialog activity.
     */
    public static final String MESSAGE_ID_KEY = "message_id";

    //==============================
    // for sound
    //==============================
    public static final String PLAY_SOUND_KEY = "play_sound";
    public static final boolean DEFAULT_ENABLED = true;
    /**
     * Raw bytes or base64 text; playRingtone writes it to a temp file, and a missing or empty
     * value falls back to the default notification sound.
     */
    public static final String AUDIO_DATA_KEY = "audio_data";

    //==============================
    // vibrate
    //==============================
    public static final String VIBRATE_KEY = "vibrate";
    /**
     * Comma-separated milliseconds such as "0,500,200,500"; vibrate uses a default pattern if this
     * is missing or any entry fails to parse.
     */
    public static final String VIBRATE_PATTERN_KEY = "vibrate_pattern";
    /**
     * Index into the pattern from which vibration repeats; -1, the default when absent or
     * unparsable, plays the pattern once.
     */
    public final static String VIBRATE_REPEAT_KEY = "vibrate_repeat";

    /**
     * key for icon type (icon name for res/drawable).
     */
    public final static String ICON_TYPE_KEY = "icon_type";

    /**
     * key for url of big picture.
     */
    public final static String PUSH_IMAGE_URL_KEY = "push_image_url";

    /**
     * key for string resources ids.
     */
    public final static String MESSAGE_RECEIVED_STRING = "push_message_received";

    /**
     * These names are looked up as string resources at runtime, so each must match an entry in the
     * app's resources; getStringByName returns null when none exists.
     */
    public static final String DIALOG_OK_STRING = "push_dialog_ok";

    public final static String DIALOG_CANCEL_STRING = "push_dialog_cancel";

    public final static String DIALOG_BLOCK_STRING = "push_dialog_block";

    public final static String DEFAULT_TITLE_STRING = "ane_push_default_title";

    public final static String DEFAULT_BODY_STRING = "ane_push_default_body";

    public final static String DEFAULT_TICKER_STRING = "ane_push_default_ticker";

    public final static String DEFAULT_OK_STRING = "ane_push_default_ok";

    public final static String DEFAULT_CANCEL_STRING = "ane_push_default_cancel";

    /**
     * key for resource id of push dialog layout
     */
    public final static String DIALOG_LAYOUT = "activity_push_dialog";

    /**
     * key for resource of api prefix.
     */
    public static final String API_PREFIX_RESOURCE = "push__api_prefix";


    //==============================
    // Preferences constraint
    //==============================

    public static final int TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Opened in private mode by PushRegistry.getPreferences; every preference key below lives in
     * this one file.
     */
    public static final String PREFERENCES_NAME = "common.push.preferences";

    /**
     * Holds STYLE_NOTIFICATION or STYLE_DIALOG; getPushStyle returns STYLE_NOTIFICATION when
     * nothing is stored.
     */
    public static final String PUSH_STYLE_KEY = "pushStyle";
    public static final String SMS_PLUS_KEY = "smsPlus";
    public static final String SMS_PACKAGE_NAME_KEY = "smsPackageName";
    public static final String SMS_CLASS_NAME_KEY = "smsClassName";

    public static final String API_PREFIX_KEY = "apiPrefix";
    public static final String TIMEOUT_KEY = "timeout";
    /**
     * Same string as SENDER_ID_KEY; used as the intent extra carrying the sender id to
     * PushApiIntentService.
     */
    public static final String SENDER_KEY = "senderId";

    /**
     * registration ID
     */
    public static final String REGISTRATION_ID_KEY = "registrationId";
    /**
     * An alias of REGISTRATION_ID_KEY, so both names read and write the same entry.
     */
    public static final String REGISTRATION_ID_ALT_KEY = REGISTRATION_ID_KEY;

    public static final String GATEWAY_REGISTRATION_DATE_KEY = "pushGatewayRegistrationDate";

    /**
     * key for API token on preferences.
     */
    public static final String API_TOKEN_PREF_KEY = "pushApiToken";

    public static final String REFERRER_KEY = "referrer";

    //==============================
    // Notification styles
    //==============================

    /**
     * STYLE for notification
     */
    public final static int STYLE_NOTIFICATION = 1;

    /**
     * STYLE for dialog
     */
    public final static int STYLE_DIALOG = 2;

    //==============================
    // Intents
    //==============================

    /**
     * scheme of service entry point
     */
    public static final String INVOKE_URI = "common.push://invoke";

    public static final String ACTION_BLOCK = "common.push.v3.action.BLOCK";

    /**
     * The action PushRegistry.startRegisterService sets on the intent it sends to
     * PushApiIntentService.
     */
    public static final String ACTION_REGISTER = "common.push.v3.action.REGISTER";

    public static final String ACTION_REGISTER2 = "common.push.v3.action.REGISTER2";

    public static final String ACTION_BROADCAST_RECEIVE = "common.push.v3.action.BROADCAST_RECEIVE";

    public static final String ACTION_BROADCAST_REGISTERED = "common.push.v3.action.BROADCAST_REGISTERED";

    public static final String ACTION_BROADCAST_UNREGISTERED = "common.push.v3.action.BROADCAST_UNREGISTERED";

    public static final String ACTION_BROADCAST_REGISTER_ERROR = "common.push.v3.action.BROADCAST_REGISTER_ERROR";

    public static final String PUSH_MESSAGE_KEY = "pushMessage";
}
