package playmusic.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, in the default preferences so a settings screen can bind their keys: the
 * site account, the first start, the equalizer and the largest size of the saved videos.
 */
public class CacheSettings {

	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_SESSION = "session";
	private static final String KEY_FIRST_BOOT = "first_boot";
	private static final String KEY_EQUALIZER_ENABLED = "equalizer_enabled";
	private static final String KEY_EQUALIZER_PRESET = "equalizer_preset";
	/** A string, as list preferences store it; "-1" is no limit. */
	private static final String KEY_MAX_CACHE_SIZE = "max_cache_size";

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Null when no account is stored. */
	public static UserAccount getUserAccount(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(KEY_USER_ID)) {
			return null;
		}
		UserAccount account = new UserAccount();
		account.userId = prefs.getString(KEY_USER_ID, null);
		account.password = prefs.getString(KEY_PASSWORD, null);
		account.session = prefs.getString(KEY_SESSION, null);
		return account;
	}

	/** Null removes the stored account. */
	public static void setUserAccount(Context context, UserAccount account) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (account == null) {
			editor.remove(KEY_USER_ID).remove(KEY_PASSWORD).remove(KEY_SESSION);
		} else {
			editor.putString(KEY_USER_ID, account.userId).putString(KEY_PASSWORD, account.password)
					.putString(KEY_SESSION, account.session);
		}
		editor.commit();
	}

	public static boolean isFirstBoot(Context context) {
		return prefs(context).getBoolean(KEY_FIRST_BOOT, true);
	}

	public static void setFirstBoot(Context context, boolean firstBoot) {
		prefs(context).edit().putBoolean(KEY_FIRST_BOOT, firstBoot).commit();
	}

	public static boolean isEqualizerEnabled(Context context) {
		return prefs(context).getBoolean(KEY_EQUALIZER_ENABLED, false);
	}

	public static void setEqualizerEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_EQUALIZER_ENABLED, enabled).commit();
	}

	/** Preset 0, the first every equalizer has, until one is chosen. */
	public static int getEqualizerPreset(Context context) {
		return prefs(context).getInt(KEY_EQUALIZER_PRESET, 0);
	}

	public static void setEqualizerPreset(Context context, int preset) {
		prefs(context).edit().putInt(KEY_EQUALIZER_PRESET, preset).commit();
	}

	/** In bytes; -1 is no limit. */
	public static long getMaxCacheSize(Context context) {
		try {
			return Long.parseLong(prefs(context).getString(KEY_MAX_CACHE_SIZE, "-1"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
