/*
 * Accepts files whose name starts with the image cache prefix and whose last modification is
 * strictly before the cutoff; deleteStaleImages uses it to prune old downloaded images.
 */
package common.push.v3.notify;

import java.io.File;
import java.io.FileFilter;

final class StaleImageFilter implements FileFilter {
    final long cutoffMillis;

    StaleImageFilter(long cutoffMillis) {
        this.cutoffMillis = cutoffMillis;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().startsWith(NotificationHelper.IMAGE_CACHE_PREFIX) && file.lastModified() < cutoffMillis;
    }
}
