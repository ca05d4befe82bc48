package playmusic.android.util;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import common.net.Endpoints;

/**
 * Shows a thumbnail, from the web or a saved file (file://), in an image view; null clears it.
 */
public class ThumbnailLoader {

	public static void load(ImageLoader imageLoader, NetworkImageView view, String url) {
		if (view != null) {
			view.setImageUrl(Endpoints.resolve(url), imageLoader);
		}
	}
}
