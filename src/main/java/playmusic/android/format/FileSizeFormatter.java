package playmusic.android.format;

import java.util.Locale;

/**
 * Bytes in the largest unit that keeps the number at 1 or more, with one decimal: "12.3 MB".
 */
public class FileSizeFormatter {

	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	public static String format(long bytes) {
		double size = bytes;
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
	}
}
