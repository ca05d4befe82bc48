/*
 * Runnable that finishDownload posts to a Handler; on that thread it shows a short cache-saved
 * toast, then calls NetworkUtils.onVideoCached with the held context.
 */
package playmusic.android.util;

import android.content.Context;
import android.widget.Toast;

import com.ya1968ma.yasp.android.R;

final class CacheSavedNotifier implements Runnable {

    final Context context;

    CacheSavedNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, R.string.video_cache_saved, Toast.LENGTH_SHORT).show();
        NetworkUtils.onVideoCached(context);
    }
}
