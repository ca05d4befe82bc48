package app.calronia.net;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 5dp at density 1.5 gives 8.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
