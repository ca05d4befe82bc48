/*
 * Fetches one ad as JSON for an ad spot, checks it and tracks which ads were shown so impressions
 * can be reported. buildAdUrl builds the request from spot id, orientation, impression count and
 * the joined shown ids. loadAd fetches through the shared AdFetcher, parses with AdParser and
 * stores the result in adInfo. The most recent failure code sits in errorCode for callers, and the
 * StatusTracker holds the lifecycle state that sendImpressions checks and finish sets. Cached
 * files are named per spot id, so finish deletes the current spot's data and image files together
 * with their "_TEMP" copies.
 */
package app.calronia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import app.calronia.net.AdFetcher;
import app.calronia.net.ParamSet;

public class AdManager {

    public static final String DOMAIN = ".promo-net.example";

    /**
     * Each prefix is joined to adSpotId, so every ad spot gets its own data and image file names.
     */
    public static final String DATA_FILE_PREFIX = "__bead_opt_data__";
    public static final String IMAGE_FILE_PREFIX = "__bead_opt_image__";

    final static String SDK_VERSION = "2.7";
    final static int APP_ID = 1;

    // ==========================================================================
    // Private properties
    // ==========================================================================
    private static String cachedSid = null;

    /**
     * Static, so one flag is shared by every AdManager in the process; clearFirstLaunch sets it to
     * false.
     */
    static boolean firstLaunch = true;
    int showCount = 0;
    /**
     * Holds boxed Integer ad ids without duplicates; sendImpressions joins them with "|", so [3,
     * 7] becomes "3|7".
     */
    List shownAdIds = new ArrayList();

    private ImpressionTask impressionTask;

    private Orientation orientation = Orientation.Auto;

    Context context = null;
    String adSpotId = "";

    AdFetcher loader = new AdFetcher();

    final String logTag = AdManager.class.getSimpleName();

    AdInfo adInfo = null;

    protected final StatusTracker status = new StatusTracker(this);

    /**
     * A successful loadAd does not reset it, so it is meaningful only after a call has failed.
     */
    private int errorCode = 0;

    ContentType contentType = ContentType.None;

    // ==========================================================================
    // Constructor
    // ==========================================================================

    public AdManager(Context context, String adSpotId, Orientation orientation) {
        this.context = context;
        this.adSpotId = adSpotId;
        this.orientation = orientation;
    }

    // ==========================================================================
    // Private methods
    // ==========================================================================

    Bitmap loadBitmap(String url) {
        Bitmap bitmap = loader.fetchBitmap(url);
        if (bitmap == null) {
            // A null bitmap means the fetch failed, so the loader's own code is copied into
            // errorCode.
            setErrorCode(loader.getErrorCode());
        }
        return bitmap;
    }

    /**
     * Returns the raw JSON only when it parses and passes the checks for its type.
     * Otherwise it returns null and sets an error code: 7 for IO, 9 for parse, 10 to 14 for
     * missing fields. adInfo is reset first, so a failed call never leaves a stale ad behind.
     */
    String loadAd(Context context, String url) {

        this.adInfo = null;
        // Lets the network fetch run on the calling thread without StrictMode objecting; the
        // looser policy stays on that thread after this method returns.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        String data = "";
        try {
            data = loader.fetchText(context, url, new ParamSet());

            if (data == null || data.equals("")) {
                setErrorCode(loader.getErrorCode());    //Error is returned by loader.
                return null;
            }

            // An empty JSON object means the server had no ad, and it is reported with the
            // loader's code instead of a parse error.
            if ("{}".equals(data)) {
                setErrorCode(loader.getErrorCode());
                return null;
            }

            this.adInfo = AdParser.parse(data);

            boolean fVerify = false;
            if (adInfo == null) {
                setErrorCode(9);    //json parse error
            } else {
                String type = "";

                // Any missing type, impid or aid sets error 10 and leaves type empty, so the
                // switch below takes its default branch and fVerify stays false.
                if (adInfo.getType() == null || adInfo.getType().equals("")) {
                    setErrorCode(10);    //invalid data
                    type = "";
                } else if (adInfo.getImpressionId() == null || adInfo.getImpressionId().equals("")) {
                    setErrorCode(10);    //invalid data
                    type = "";
                } else if (adInfo.getAid() == 0) {
                    setErrorCode(10);    //invalid data
                    type = "";
                } else {
                    type = adInfo.getType();
                }

                // For example, type "img" with href "h" and an empty src gives error 14 and a null
                // result. A type other than "img" or "html" sets no code, so errorCode keeps
                // whatever value it had before.
                switch (type) {
                    case "img":
                        if (adInfo.getHref() == null || adInfo.getHref().equals("")) {
                            setErrorCode(12);
                        } else if (adInfo.getSrc() == null || adInfo.getSrc().equals("")) {
                            setErrorCode(14);
                        } else if (adInfo.getActionType() == null) {
                            setErrorCode(10);    //invalid data
                        } else {
                            // valid
                            fVerify = true;
                        }
                        break;
                    case "html":
                        if (adInfo.getActionType() == null) {
                            setErrorCode(10);    //invalid data
                        } else if (adInfo.getIframeLocation() == null || adInfo.getIframeLocation().equals("")) {
                            setErrorCode(11);
                        } else {
                            // valid
                            fVerify = true;
                        }
                        break;
                    default:
                        break;
                }
            }   // end else (adInfo == null)

            // Only the returned string is cleared; adInfo still holds the rejected model, so
            // callers should test the return value and not adInfo.
            if (!fVerify) {
                data = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            setErrorCode(7);
            data = null;
        }

        return data;
    }

    void addShownAdId(int aid) {
        // contains gets an autoboxed Integer, so Integer.equals finds an id added earlier and a
        // repeated id is not stored twice.
        if (!shownAdIds.contains(aid)) {
            shownAdIds.add(Integer.valueOf(aid));
        }
    }

    void copyTempFile(Context context, File source, String name) {
        File filesDir = context.getFilesDir();
        try {
            InputStream input = new BufferedInputStream(new FileInputStream(source));
            // The "_TEMP" suffix matches the names that deleteCachedFiles removes.
            File tempFile = new File(filesDir, name + "_TEMP");
            OutputStream output = new FileOutputStream(tempFile);
            copyStream(input, output);
            input.close();
            output.flush();
            output.close();
        } catch (IOException e) {
            Log.e(logTag, "copyTempFile : Failed to copy asset file: " + name, e);
        }
    }

    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Reads in 10000-byte chunks until read returns -1, and writes only bytesRead bytes so a
        // short last chunk does not copy stale buffer bytes.
        byte[] buffer = new byte[10000];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead == -1) {
                return;
            }

            output.write(buffer, 0, bytesRead);
        }
    }

    void incrementShowCount() {
        showCount++;
    }

    static boolean clearFirstLaunch() {
        firstLaunch = false;
        // Always returns false.
        return false;
    }

    // ==========================================================================
    // Protected methods
    // ==========================================================================
    protected int getErrorCode() {
        return errorCode;
    }

    public String getOrientationName(Context context) {
        Orientation __orientation = this.orientation;
        // Auto is resolved from the device's current configuration, and any value other than
        // landscape, including an undefined one, counts as portrait.
        if (Orientation.Auto == __orientation) {
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation)
                __orientation = Orientation.Landscape;
            else
                __orientation = Orientation.Portrait;
        }

        String orientationName = "portrait";
        if (Orientation.Landscape == __orientation)
            orientationName = "landscape";

        return orientationName;
    }

    /**
     * Parameters are added in a fixed order: sid, version, optional orientation, app, count,
     * optional aid, then mimp=1. The builder percent-encodes values, so "3|7" goes out as 3%7C7. A
     * null or empty adSpotId skips all of this and returns "".
     */
    public String buildAdUrl(String adSpotId, String orientation, int imp_count, String aidList) {
        String url = "";
        String domain = "d" + DOMAIN;

        if (adSpotId != null && !"".equals(adSpotId)) {
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme("https");
            uriBuilder.authority(domain);
            uriBuilder.path("/ad/json/");
            uriBuilder.appendQueryParameter("sid", adSpotId);
            uriBuilder.appendQueryParameter("version", AdManager.SDK_VERSION);

            if (orientation != null && !"".equals(orientation))
                uriBuilder.appendQueryParameter("orientation", orientation);

            uriBuilder.appendQueryParameter("app", Integer.toString(AdManager.APP_ID));
            uriBuilder.appendQueryParameter("count", Integer.toString(imp_count));

            if (!"".equals(aidList))
                uriBuilder.appendQueryParameter("aid", aidList);

            //fixed value
            uriBuilder.appendQueryParameter("mimp", "1");

            Uri myUri = uriBuilder.build();
            url = myUri.toString();
        } else {
            Log.e(logTag, "SID= NULL");
        }

        return url;
    }

    protected void setErrorCode(int value) {
        this.errorCode = value;
    }

    public void setContentType(ContentType value) {
        this.contentType = value;
    }

    // ==========================================================================
    // Public methods
    // ==========================================================================

    public void startDownload(String url) {
        // A new DownloadTask is made on every call, so each download has its own task.
        DownloadTask task = new DownloadTask(this);
        task.execute(url);
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void sendImpressions() {

        // Impressions are sent only once the status reports completion; in any other state the
        // call does nothing.
        if (status.isCompleted()) {

            if (context == null) {
                return;
            }
            try {
                StringBuilder sb = new StringBuilder();
                boolean fFirst = true;
                Iterator iterator2 = shownAdIds.iterator();
                while (iterator2.hasNext()) {
                    Integer integer = (Integer) iterator2.next();
                    if (!fFirst)
                        sb.append("|");
                    sb.append(integer);
                    fFirst = false;
                }
                String aidList = sb.toString();

                // The joined id list is passed to a new ImpressionTask; if its executor refuses
                // the job, the status is set to Failed.
                this.impressionTask = new ImpressionTask(this, aidList);
                this.impressionTask.execute();
            } catch (RejectedExecutionException e) {
                status.set(AdStatus.Failed);
            }
        }
    }

    public String getDataFileName() {
        return DATA_FILE_PREFIX + adSpotId;
    }

    protected String getImageFileName() {
        return IMAGE_FILE_PREFIX + adSpotId;
    }

    /**
     * Removes both cache files and their "_TEMP" copies for this spot; without a context nothing
     * is deleted.
     */
    public void deleteCachedFiles() {
        if (context != null) {
            context.deleteFile(getDataFileName());
            context.deleteFile(getDataFileName() + "_TEMP");
            context.deleteFile(getImageFileName());
            context.deleteFile(getImageFileName() + "_TEMP");
        }
    }

    protected void finish() {
        // The status is set to Ended before the content type is reset and the files are deleted.
        status.set(AdStatus.Ended);
        setContentType(ContentType.None);
        deleteCachedFiles();
    }

}   // end-class
