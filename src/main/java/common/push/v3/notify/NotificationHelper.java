/*
 * Turns a push message Bundle into user-visible output through separate static entry points: a
 * status bar notification, a dialog activity, a launch of the main activity, a sound, or
 * vibration. showNotification builds the notification from the message fields, picks an icon, and
 * optionally adds a big picture loaded through openImageStream. It then posts the result on the
 * push channel via onChannel under one fixed id. Remote images are downloaded into the app cache
 * under a name derived from a SHA-1 of the URI, reused while the file exists, and pruned by
 * deleteStaleImages once older than an hour. Strings and drawables are resolved by name, so a
 * missing name yields null or 0 and the callers fall back to defaults.
 */
package common.push.v3.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import common.net.Endpoints;
import common.push.PushDimens;
import common.push.PushDrawables;
import common.push.v3.PushConstants;
import common.push.v3.activity.PushDialogActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NotificationHelper {

    /**
     * ID for the push notification.
     */
    public static final int NOTIFICATION_ID = 1000;

    private final static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Used both to create the channel and to tag each notification; calling
     * createNotificationChannel again with this id does not add a second channel.
     */
    private final static String CHANNEL_ID = "push";

    /**
     * StaleImageFilter matches on this prefix, so only files carrying it are ever pruned from the
     * shared cache directory.
     */
    final static String IMAGE_CACHE_PREFIX = "pushImage-";

    /**
     * That is 3,600,000 ms; cached images older than this are deleted at the start of each
     * download.
     */
    private final static long CACHE_MAX_AGE_MS = 1000 * 60 * 60; // 1hr

    /**
     * Upper-case digits, so toHex renders the byte 0x3A as "3A".
     */
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * getIdentifier returns 0 for an unknown name, so this yields null instead of letting
     * getString throw for a missing resource.
     */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id > 0) {
            return context.getString(id);
        }
        return null;
    }

    /**
     * Decodes the image in two passes because the stream cannot be rewound: the first pass reads
     * only the bounds, and the second reopens the source and decodes it with a sample size that
     * brings the width near the big-picture width. Returns null when the scheme is unsupported;
     * for a remote URI both opens read the same cache file.
     */
    private static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options;
        Bitmap bitmap;
        InputStream stream;
        stream = openImageStream(context, uri);
        if (stream != null) {
            try {
                // try to load image size
                options = new BitmapFactory.Options();
                // Only outWidth and outHeight are filled; no pixel memory is allocated in this
                // pass.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
                stream = null;
            }
        } else {
            return null;
        }

        // load bitmap from stream
        stream = openImageStream(context, uri);
        if (stream != null) {
            try {
                // getDimension returns the width in pixels for the current screen density, which
                // matches the units of outWidth.
                float maxWidth = context.getResources().getDimension(PushDimens.push__big_picture_width);
                // get scale divider
                if (options.outWidth > maxWidth) {
                    BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
                    // Example: a 2000 px wide image against a 600 px limit gives round(3.33) = 3,
                    // which the decoder rounds down to the power of two 2, so the result is 1000
                    // px wide; widths under 1.5 times the limit round to 1 and are not reduced.
                    scaledOptions.inSampleSize = Math.round(options.outWidth / maxWidth);
                    bitmap = BitmapFactory.decodeStream(stream, null, scaledOptions);
                } else {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } finally {
                stream.close();
                stream = null;
            }
        } else {
            return null;
        }
        return bitmap;
    }

    /**
     * Names the cache file after the SHA-1 of the URI string, so the same URI always maps to the
     * same 40-character hex name.
     */
    private static String hashUri(Uri uri) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = uri.toString().getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        return toHex(digest.digest());
    }

    /**
     * Writes two characters per byte, high nibble first. The byte is sign-extended before the
     * shift, but the & 0xf keeps only the right nibble: for b = -1 both nibbles are 15, giving
     * "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            int high = b >>> 4 & 0xf;
            int low = b & 0xf;
            sb.append(HEX_DIGITS.charAt(high));
            sb.append(HEX_DIGITS.charAt(low));
        }
        return sb.toString();
    }

    /**
     * android.resource and content URIs are read through the ContentResolver, and http and https
     * go through the download cache. Any other scheme, including file or a null scheme, returns
     * null, which loadBitmap treats as no image.
     */
    private static InputStream openImageStream(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("android.resource".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)) {
            return context.getContentResolver().openInputStream(uri);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return downloadImage(context, uri);
        }
        return null;
    }

    /**
     * Deletes prefixed cache files last modified more than CACHE_MAX_AGE_MS ago. listFiles returns
     * null if the directory cannot be read, and then nothing is deleted; a failed delete is
     * ignored.
     */
    private static void deleteStaleImages(Context context) {
        File cacheDir = context.getCacheDir();
        long cutoffMs = System.currentTimeMillis() - CACHE_MAX_AGE_MS;
        File[] staleFiles = cacheDir.listFiles(new StaleImageFilter(cutoffMs));

        if (staleFiles != null) {
            for (File staleFile : staleFiles) {
                staleFile.delete();
            }
        }
    }

    /**
     * Returns a stream over the cached copy, downloading it first only when no cache file exists.
     * A response code other than 200 that does not throw returns null, and no cache file is
     * created in that case.
     */
    private static InputStream downloadImage(Context context, Uri uri) throws IOException {
        InputStream input = null;
        URL url = null;
        OutputStream output = null;

        deleteStaleImages(context);

        // The connection opens the URL returned by Endpoints.resolve, while the cache name is
        // hashed from the URI exactly as the message gave it.
        url = new URL(Endpoints.resolve(uri.toString()));
        String fileName = IMAGE_CACHE_PREFIX;
        try {
            // If hashing fails, the name stays just the prefix.
            fileName += hashUri(uri);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // fallback
        }
        File cacheFile = new File(context.getCacheDir(), fileName);
        // Any existing file counts as a cache hit regardless of its age; age is handled only by
        // the pruning above.
        if (!cacheFile.exists()) {
            // download if there is no cache.
            final boolean followRedirects = HttpURLConnection.getFollowRedirects();
            try {
                HttpURLConnection.setFollowRedirects(true);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(true);
                input = new BufferedInputStream(connection.getInputStream());
                // getInputStream already throws for error statuses such as 404, which goes to the
                // catch below; this check covers the other non-200 codes.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    output = new BufferedOutputStream(new FileOutputStream(cacheFile));
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                // a partly written image must not be taken for the cached one
                cacheFile.delete();
                // Rethrown so that setBigPictureStyle catches and logs the failure, and the
                // notification posts without a picture.
                throw e;
            } finally {
                HttpURLConnection.setFollowRedirects(followRedirects);
                if (input != null) {
                    input.close();
                }
                // Closing the buffered output flushes its remaining bytes into the cache file.
                if (output != null) {
                    output.close();
                }
            }
        }

        // A new stream is opened on every call, so loadBitmap's two passes read the file twice but
        // download it only once.
        return new FileInputStream(cacheFile);
    }

    /**
     * show push notification.
     *
     * @param message message from server.
     */
    public static void showNotification(Context context, Bundle message) {
        String linkUrl = message.getString(PushConstants.LINK_URL_KEY);
        String body = message.getString(PushConstants.BODY_KEY);
        CharSequence title = getTitle(context, message);
        // The ticker is the app's push_message_received string, not the message's ticker field; it
        // is null if that resource does not exist.
        String ticker = getStringByName(context, PushConstants.MESSAGE_RECEIVED_STRING);
        byte[] iconData = getBinaryValue(message, PushConstants.ICON_DATA_KEY);

        Intent intent = new Intent();
        // Without a link, a tap opens the app's main activity, and the intent stays empty if none
        // is found. With a link, a tap views the URL through ACTION_VIEW.
        if (TextUtils.isEmpty(linkUrl)) {
            ComponentName component = PushNotifier.findMainActivity(context);
            if (component != null) {
                intent.setComponent(component);
            }
        } else {
            intent.setData(Uri.parse(linkUrl));
            intent.setAction(Intent.ACTION_VIEW);
        }
        // FLAG_UPDATE_CURRENT refreshes a matching pending intent with request code 0 instead of
        // keeping its old extras; FLAG_IMMUTABLE prevents the receiving app from filling in or
        // changing the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(getIconResource(context, message))
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent);

        // A style is added only when the image loads; any failure is logged there and the plain
        // notification is still posted.
        setBigPictureStyle(context, message, builder);

        Notification notification = null;
        Bitmap icon = null;
        if (iconData != null) {
            // decodeByteArray returns null for undecodable bytes, so bad icon data just means no
            // large icon.
            icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
        }

        // Above API 10 the builder sets the large icon. On older versions the bitmap is put into
        // the content view's system icon slot, found by name, and recycled if no such slot exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (icon != null) {
                builder.setLargeIcon(icon);
            }
            notification = builder.build();
        } else {
            notification = builder.build();
            if (icon != null) {
                int largeIconId = Resources.getSystem().getIdentifier("icon", "id", "android");
                if (0 < largeIconId) {
                    notification.contentView.setImageViewBitmap(largeIconId, icon);
                } else {
                    Log.d(TAG, "failed to get resource id of com.android.internal.R.id.icon");
                    icon.recycle();
                    icon = null;
                }
            }
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because NOTIFICATION_ID is fixed, each new push replaces the previous notification
        // instead of stacking beside it.
        nm.notify(NOTIFICATION_ID, onChannel(context, notification).build());
    }

    /**
     * A builder of the notification on the push channel, without which Android 8 and later show
     * nothing.
     */
    static Notification.Builder onChannel(Context context, Notification notification) {
        // Runs on every post; reusing CHANNEL_ID keeps a single channel, whose visible name is the
        // push_message_received string.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getStringByName(context, PushConstants.MESSAGE_RECEIVED_STRING), NotificationManager.IMPORTANCE_DEFAULT));
        // recoverBuilder rebuilds a platform builder from the compat-built notification so that
        // the channel id can be set before posting.
        return Notification.Builder.recoverBuilder(context, notification).setChannelId(CHANNEL_ID);
    }

    /**
     * Runs only on API 16 or later and only for a non-empty image URL. Every exception, including
     * network and decoding failures, is caught and logged, so a bad image never stops the
     * notification.
     */
    private static void setBigPictureStyle(Context context, Bundle message, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String imageUrl = message.getString(PushConstants.PUSH_IMAGE_URL_KEY);
            if (!TextUtils.isEmpty(imageUrl)) {
                Uri uri = Uri.parse(imageUrl);
                if (uri != null) {
                    try {
                        Bitmap bitmap = loadBitmap(context, uri);
                        if (bitmap != null) {
                            String body = message.getString(PushConstants.BODY_KEY);
                            // Title and body are set again because the expanded picture view shows
                            // these values instead of the collapsed ones.
                            CharSequence title = getTitle(context, message);

                            builder.setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(bitmap)
                                    .setBigContentTitle(title)
                                    .setSummaryText(body));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to set BigPictureStyle", e);
                    }
                }
            }
        }
    }

    /**
     * getter of binary.
     */
    public static byte[] getBinaryValue(Bundle bundle, String key) {
        byte[] b = null;
        // Accepts raw bytes or a base64 string. Any other type, a missing key, or invalid base64
        // (Base64.decode throws IllegalArgumentException) gives null.
        Object o = bundle.get(key);
        if (o != null) {
            if (o instanceof byte[]) {
                b = (byte[]) o;
            } else if (o instanceof String) {
                try {
                    b = Base64.decode((String) o, Base64.DEFAULT);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Failed to decode base64 string", e);
                }
            }
        }
        return b;
    }

    /**
     * Returns 0 when the app package has no drawable with that name; getIconResource relies on
     * this to fall back to a default icon.
     */
    public static int getDrawableId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * show dialog
     */
    public static void showDialog(Context context, Bundle message) {
        String url = message.getString(PushConstants.LINK_URL_KEY);
        String body = message.getString(PushConstants.BODY_KEY);
        CharSequence title = getTitle(context, message);
        String messageId = message.getString(PushConstants.MESSAGE_ID_KEY);
        // Only the exact string "true" shows the block button; any other value, including null,
        // hides it.
        boolean block = "true".equals(message.getString(PushConstants.SHOW_BLOCK_BUTTON_KEY));
        Intent onClickIntent = null;

        // Same choice as in showNotification: view the URL, else open the main activity, else
        // leave the click-intent extra out.
        if (!TextUtils.isEmpty(url)) {
            onClickIntent = new Intent(Intent.ACTION_VIEW);
            onClickIntent.setData(Uri.parse(url));
        } else {
            ComponentName cn = PushNotifier.findMainActivity(context);
            if (cn != null) {
                onClickIntent = new Intent();
                onClickIntent.setComponent(cn);
            }
        }

        Intent intent = new Intent(context, PushDialogActivity.class);
        // NEW_TASK allows starting an activity from a non-activity context; together with
        // MULTIPLE_TASK, each dialog opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title is flattened to a String, which drops any styling carried by the app label.
        intent.putExtra(PushConstants.TITLE_KEY, title != null ? title.toString() : null);
        intent.putExtra(PushConstants.BODY_KEY, body);
        intent.putExtra(PushConstants.MESSAGE_ID_KEY, messageId);
        intent.putExtra(PushConstants.SHOW_BLOCK_BUTTON_KEY, block);
        if (onClickIntent != null) {
            intent.putExtra(PushDialogActivity.EXTRA_ON_CLICK_INTENT, onClickIntent);
        }
        Log.d(TAG, "starting DialogActivity:" + intent);
        context.startActivity(intent);
    }

    /**
     * Ignores the message and launches the main activity with NEW_TASK. A missing or unstartable
     * activity is logged instead of thrown.
     */
    public static void startMainActivity(Context context, Bundle message) {
        ComponentName cn = PushNotifier.findMainActivity(context);
        if (cn != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            Log.d(TAG, "start main activity:" + intent);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "failed to start activity:" + intent);
            }
        } else {
            Log.w(TAG, "Main activity was not found.");
        }
    }

    public static CharSequence getTitle(Context context, Bundle message) {
        // With display_app_name_flag set to "1" the app label is returned; otherwise the message's
        // title is returned, which may be null.
        if ("1".equals(message.getString(PushConstants.DISPLAY_APP_NAME_FLAG_KEY))) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return context.getText(appInfo.labelRes);
        }
        return message.getString(PushConstants.TITLE_KEY);
    }

    /**
     * getter of icon
     *
     * @return resource id of icon.
     */
    public static int getIconResource(Context context, Bundle message) {
        // Example: icon_type "push__icon_03" resolves to that drawable's id, while an unknown name
        // gets 0 from getDrawableId and falls back to push__icon_01. With the app-name flag the
        // app's own icon is used and icon_type is ignored.
        int iconResource = 0;
        if ("1".equals(message.getString(PushConstants.DISPLAY_APP_NAME_FLAG_KEY))) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            iconResource = appInfo.icon;
        } else {
            String drawableName = null;
            if (message.containsKey(PushConstants.ICON_TYPE_KEY)) {
                drawableName = message.getString(PushConstants.ICON_TYPE_KEY);
            }
            if (drawableName != null) {
                iconResource = getDrawableId(context, drawableName);
            }
            if (iconResource == 0) {
                iconResource = PushDrawables.push__icon_01;
            }
        }
        return iconResource;
    }

    /**
     * Plays the message's audio_data when present, otherwise the default notification sound. The
     * temp file holding the custom audio is removed in finally, and IO errors are only logged.
     */
    public static void playRingtone(Context context, Bundle message) {
        byte[] audio = NotificationHelper.getBinaryValue(message, PushConstants.AUDIO_DATA_KEY);
        Uri ringtoneUri = null;
        OutputStream fos = null;
        File tmpFile = null;
        try {
            try {
                if (audio != null && 0 < audio.length) {
                    // to play effect
                    tmpFile = File.createTempFile("ringtone", ".mp3", context.getFilesDir());
                    Log.d(TAG, "tmpFile:" + tmpFile);
                    fos = context.openFileOutput(tmpFile.getName(), Context.MODE_PRIVATE);
                    fos.write(audio);
                    // Closed here so the data is complete before the ringtone reads the file; the
                    // second close in finally has no further effect.
                    fos.close();
                    ringtoneUri = Uri.fromFile(tmpFile);
                } else {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                Log.d(TAG, "ringtone uri:" + ringtoneUri);
                Ringtone ringtone;
                System.gc();
                // getRingtone returns null when no ringtone can be made for the URI; that case is
                // logged below.
                ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
                if (ringtone != null) {
                    Log.d(TAG, "playing ringtone");
                    ringtone.play();
                } else {
                    Log.d(TAG, "failed to get ringtone." + "Uri:" + ringtoneUri);
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (tmpFile != null) {
                    tmpFile.delete();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to save audio_data", e);
        }
    }

    public static void vibrate(Context context, Bundle message) {
        long[] timings = null;
        String pattern = message.getString(PushConstants.VIBRATE_PATTERN_KEY);
        if (pattern != null) {
            try {
                // Example: "0,500,200,500" becomes {0, 500, 200, 500}. Entries are not trimmed, so
                // "0, 500" fails, and one bad entry drops the whole pattern in favour of the
                // default.
                String[] buf = pattern.split(",");
                timings = new long[buf.length];
                for (int i = 0; i < buf.length; i++) {
                    timings[i] = Long.parseLong(buf[i]);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to parse vibrate_pattern", e);
                timings = null;
            }
        }
        if (timings == null) {
            Log.d(TAG, "set default vibrate pattern");
            // Vibrator reads the array as alternating wait and on durations, so this waits 1 s and
            // vibrates 1 s, twice.
            timings = new long[]{1000, 1000, 1000, 1000};
        }
        // -1 plays the pattern once, and 0 repeats it from the start until cancelled. A bad value
        // is logged and stays -1; an index outside the pattern makes vibrate throw.
        int vibrateRepeat = -1;

        if (message.getString(PushConstants.VIBRATE_REPEAT_KEY) != null) {
            try {
                vibrateRepeat = Integer.parseInt(message.getString(PushConstants.VIBRATE_REPEAT_KEY));
            } catch (RuntimeException e) {
                Log.e(TAG, "Failed to parse vibrate_repeat", e);
            }
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(timings, vibrateRepeat);
    }
}
