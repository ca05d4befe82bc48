package common.volley;

import android.graphics.Bitmap;
import android.support.v4.n.i;

import com.android.volley.toolbox.p;

public class BitmapLruCache implements p {

	private static final int MAX_ENTRIES = 5;

	/**
	 * Each instance keeps its own map built with MAX_ENTRIES, so separate image loaders never
	 * share bitmaps.
	 */
	private i<String, Bitmap> cache = new i<String, Bitmap>(
			MAX_ENTRIES);

	public BitmapLruCache() {
	}

	@Override
	public Bitmap a(String url) {
		return cache.get(url);
	}

	@Override
	public void a(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
