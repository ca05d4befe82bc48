package playmusic.android.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * The play history is the cache table: forgetting videos removes their rows, after the user
 * confirms, with their saved files and playlist places.
 */
public class VideoHistoryHelper {

    public static void removeFromHistory(Context context, FragmentManager fm, long[] videoCacheIds) {
        VideoCacheUtil.showRemoveDialog(context, fm, videoCacheIds);
    }
}
