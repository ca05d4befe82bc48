package playmusic.android;

/**
 * Values the app's code shares.
 */
public class AppConfig {

	/** Size in bytes of the disk cache of each Volley request queue. */
	public static final int VOLLEY_CACHE_SIZE = 10 * 1000 * 1000;

	/** The app's own API: music rankings and related videos. */
	public static final String API_URL = "https://api.ya1968ma.com/yasp/api";
}
