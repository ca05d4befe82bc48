package playmusic.android.format;

import java.util.Locale;

/**
 * Seconds as "m:ss", or "h:mm:ss" from one hour on.
 */
public class DurationFormatter {

	public static String format(int seconds) {
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		int secs = seconds % 60;
		return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
				: String.format(Locale.US, "%d:%02d", minutes, secs);
	}
}
