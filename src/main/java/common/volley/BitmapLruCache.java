/*
 * In-memory image cache for Volley's ImageLoader, holding bitmaps keyed by URL in an LruCache.
 */
package common.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapLruCache implements ImageCache {

	/**
	 * The limit counts entries, not bytes, since sizeOf is not overridden; a sixth put evicts the
	 * least recently used bitmap.
	 */
	private static final int MAX_ENTRIES = 5;

	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			MAX_ENTRIES);

	public BitmapLruCache() {
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
