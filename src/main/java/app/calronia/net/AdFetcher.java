package app.calronia.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import common.net.Endpoints;

/**
 * Plain HTTP GET of the ad JSON and of ad images. Each URL goes through Endpoints.resolve. The
 * error code of the last call is kept: 0 for success, 8 when the server answers other than 200,
 * 13 when an image can't be fetched or decoded.
 */
public class AdFetcher {
    public static final int ERROR_HTTP_STATUS = 8;
    public static final int ERROR_IMAGE = 13;

    private static final int TIMEOUT = 10000;

    private int errorCode = 0;

    public int getErrorCode() {
        return errorCode;
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Endpoints.resolve(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * Returns the body as UTF-8 text, or null with code 8 when the status is not 200.
     */
    public String fetchText(Context context, String url, ParamSet params) throws IOException {
        errorCode = 0;
        HttpURLConnection connection = open(url);
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                connection.setRequestProperty(param.getKey(), param.getValue());
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorCode = ERROR_HTTP_STATUS;
                return null;
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            input.close();
            return output.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public Bitmap fetchBitmap(String url) {
        errorCode = 0;
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = open(url);
            try {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtil.v(AdFetcher.class.getSimpleName(), "fetchBitmap : " + e);
        }
        if (bitmap == null) {
            errorCode = ERROR_IMAGE;
        }
        return bitmap;
    }
}
