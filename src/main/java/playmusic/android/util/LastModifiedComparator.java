/*
 * Orders files by last-modified time, oldest first, so that trimCache deletes the oldest cache
 * files before newer ones; equal times compare as 0.
 */
package playmusic.android.util;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator<File> {
    public int compareLastModified(File object1, File object2) {
        long compare1 = object1.lastModified();
        long compare2 = object2.lastModified();
        return compare1 < compare2 ? -1 : (compare1 == compare2 ? 0 : 1);
    }

    @Override
    public int compare(File object1, File object2) {
        return compareLastModified(object1, object2);
    }
}
