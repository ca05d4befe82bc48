package common.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueFactoryTest {

	/**
	 * Polls up to 500 rounds. Each round advances the main looper by 10 ms and sleeps 10 ms of
	 * real time so background work can post its result. After about 5 s with nothing set it
	 * returns null, and the caller's next assertion then fails.
	 */
	private static Object await(AtomicReference<Object> result) throws InterruptedException {
		for (int i = 0; i < 500 && result.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return result.get();
	}

	private static ImageLoader.ImageListener listener(final AtomicReference<Object> result) {
		return new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// A response without a bitmap, such as the immediate one Volley gives on a cache
				// miss, is ignored so that await keeps waiting for the decoded image.
				if (response.getBitmap() != null) {
					result.set(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				result.set(error);
			}
		};
	}

	@Test
	public void imageLoaderReadsFileUrlsAndKeepsTheBitmap() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "image.png");
		FileOutputStream out = new FileOutputStream(file);
		// A 4x3 image, so the width check of 4 below shows the bitmap was decoded from this very
		// file.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageLoader loader = RequestQueueFactory.newImageLoader(context, 1024 * 1024);
		String url = "file://" + file.getAbsolutePath();
		// Width and height 0 ask for the unscaled image, the same key the two-argument get uses,
		// so this checks the entry that get will fill.
		assertFalse(loader.isCached(url, 0, 0));

		AtomicReference<Object> result = new AtomicReference<Object>();
		loader.get(url, listener(result));
		Bitmap bitmap = (Bitmap) await(result);
		assertEquals(4, bitmap.getWidth());
		assertTrue(loader.isCached(url, 0, 0));

		AtomicReference<Object> missing = new AtomicReference<Object>();
		// A file that was never written must end in onErrorResponse rather than in a bitmap.
		loader.get("file://" + new File(context.getCacheDir(), "none.png").getAbsolutePath(), listener(missing));
		assertTrue(await(missing) instanceof VolleyError);
	}
}
