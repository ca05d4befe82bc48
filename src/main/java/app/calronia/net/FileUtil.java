package app.calronia.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Decodes a file kept in the app files dir; null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
