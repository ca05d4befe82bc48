package playmusic.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ya1968ma.yasp.android.R;

/**
 * The connection, and the app's state kept beside it: the count of videos saved since it was last
 * seen (the cache tab's badge), the lock the lock check stores, and the ad-free state.
 */
public class NetworkUtils {

	private static final String PREFS_NAME = "network";
	private static final String KEY_CACHE_COUNT = "videoCacheBadgeCount";
	private static final String KEY_LOCKED = "locked";
	private static final String KEY_AD_FREE = "adFree";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	public static boolean isDisconnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info == null || !info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Tells the user when there is no connection. */
	public static void checkNetwork(Context context) {
		if (isDisconnected(context)) {
			Toast.makeText(context, R.string.error_offline, Toast.LENGTH_SHORT).show();
		}
	}

	public static int getCacheCount(Context context) {
		return getPreferences(context).getInt(KEY_CACHE_COUNT, 0);
	}

	/** Counts one more saved video; listeners of the preferences see the new count. */
	public static void onVideoCached(Context context) {
		getPreferences(context).edit().putInt(KEY_CACHE_COUNT, getCacheCount(context) + 1).commit();
	}

	/** Locked until a lock check has passed. */
	public static boolean isLocked(Context context) {
		return getPreferences(context).getBoolean(KEY_LOCKED, true);
	}

	public static void setLocked(Context context, boolean locked) {
		getPreferences(context).edit().putBoolean(KEY_LOCKED, locked).commit();
	}

	/** What the lock restricts: while locked, playback doesn't go on behind other screens. */
	public static boolean isRestricted(Context context) {
		return isLocked(context);
	}

	/** No purchase sets it in this app: ads show. */
	public static boolean isAdFree(Context context) {
		return getPreferences(context).getBoolean(KEY_AD_FREE, false);
	}
}
