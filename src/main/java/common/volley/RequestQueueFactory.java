package common.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

public class RequestQueueFactory {
	private static final String CACHE_DIR_NAME = "volley";

	public static RequestQueue newRequestQueue(Context context, int cacheSize) {
		String defaultUserAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36";
		return newRequestQueue(context, cacheSize, defaultUserAgent);
	}

	public static RequestQueue newRequestQueue(Context context, int cacheSize,
			String userAgent) {
		return newRequestQueueWithStack(context, null, cacheSize, userAgent);
	}

	public static RequestQueue newRequestQueueWithStack(Context context, HttpStack stack,
			int cacheSize, String userAgent) {
		// Responses are cached on disk in a "volley" folder under the app's cache directory,
		// limited to cacheSize bytes.
		File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
		if (stack == null) {
			stack = new UserAgentHttpStack(userAgent);
		}
		FileHttpStack fileStack = new FileHttpStack(stack);

		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, cacheSize), fileStack);
		// The queue is started before it is returned, so callers can add requests right away.
		queue.start();
		return queue;
	}

	public static ImageLoader newImageLoader(Context context, int cacheSize) {
		return new ImageLoader(newRequestQueue(context, cacheSize),
				new BitmapLruCache());
	}
}
