package common.volley;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.r;
import com.android.volley.toolbox.f;
import com.android.volley.toolbox.i;
import com.android.volley.toolbox.k;
import com.android.volley.toolbox.n;

import java.io.File;

public class RequestQueueFactory {
	private static final String CACHE_DIR_NAME = "volley";

	public static r newRequestQueue(Context context, int cacheSize) {
		// Fixed desktop-browser user agent, used whenever the caller gives none.
		String defaultUserAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36";
		return newRequestQueue(context, cacheSize, defaultUserAgent);
	}

	public static r newRequestQueue(Context context, int cacheSize,
			String userAgent) {
		return newRequestQueueWithStack(context, null, cacheSize, userAgent);
	}

	public static r newRequestQueueWithStack(Context context, k stack,
			int cacheSize, String userAgent) {
		File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
		// userAgent only matters when no stack is passed; a caller's own stack is used as given.
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= 9) {
				stack = new UserAgentHttpStack(userAgent);
			} else {
				stack = new i(
						AndroidHttpClient.newInstance(userAgent));
			}
		}
		// Every stack, including a caller's, is wrapped so file URLs are always read locally.
		FileHttpStack fileStack = new FileHttpStack(stack);

		// The disk cache lives in the "volley" folder under the app cache dir, sized by cacheSize.
		r queue = new r(new f(cacheDir, cacheSize), fileStack);
		queue.a();
		return queue;
	}

	/**
	 * Each call builds a new queue and a new bitmap cache; nothing is shared between loaders.
	 */
	public static n newImageLoader(Context context, int cacheSize) {
		return new n(newRequestQueue(context, cacheSize),
				new BitmapLruCache());
	}
}
