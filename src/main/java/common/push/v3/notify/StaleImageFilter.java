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
        return file.getName().startsWith("pushImage-") && file.lastModified() < cutoffMillis;
    }
}
