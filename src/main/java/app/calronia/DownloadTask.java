package app.calronia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches the ad at the given URL through AdManager.loadAd, keeps its data (and for an image ad
 * its image) under the spot's file names, copies both to their _TEMP names, and sets the content
 * type and status on the main thread: Received, or Failed with the manager's error code.
 */
final class DownloadTask extends AsyncTask<String, Void, ContentType> {
    private final AdManager manager;

    DownloadTask(AdManager manager) {
        this.manager = manager;
        manager.status.set(AdStatus.Waiting);
    }

    @Override
    protected ContentType doInBackground(String... urls) {
        Context context = manager.context;
        manager.status.set(AdStatus.Connecting);
        String data = manager.loadAd(context, urls[0]);
        if (data == null) {
            return ContentType.None;
        }
        Bitmap image = null;
        if ("img".equals(manager.adInfo.getType())) {
            manager.status.set(AdStatus.Downloading);
            image = manager.loadBitmap(manager.adInfo.getSrc());
            if (image == null) {
                return ContentType.None;
            }
        }
        manager.status.set(AdStatus.Saving);
        try {
            OutputStream output = context.openFileOutput(manager.getDataFileName(), Context.MODE_PRIVATE);
            output.write(data.getBytes("UTF-8"));
            output.close();
            if (image != null) {
                output = context.openFileOutput(manager.getImageFileName(), Context.MODE_PRIVATE);
                image.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.close();
            }
        } catch (IOException e) {
            Log.e(manager.logTag, "Failed to save the ad", e);
            manager.setErrorCode(7);
            return ContentType.None;
        }
        manager.status.set(AdStatus.CopyTemp);
        manager.copyTempFile(context, context.getFileStreamPath(manager.getDataFileName()), manager.getDataFileName());
        if (image == null) {
            return ContentType.HtmlTemp;
        }
        manager.copyTempFile(context, context.getFileStreamPath(manager.getImageFileName()), manager.getImageFileName());
        return ContentType.ImageTemp;
    }

    @Override
    protected void onPostExecute(ContentType type) {
        manager.setContentType(type);
        manager.status.set(type == ContentType.None ? AdStatus.Failed : AdStatus.Received);
    }
}
