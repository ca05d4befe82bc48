/*
 * Checks VideoCacheUtil against Robolectric shadows. startCaching looks at the active network
 * before starting the cache service. The cache-directory helpers sum, trim and clear files by size
 * and modification time. createDownloadRequest writes a video file and returns a local URL that
 * serves it. The file() helper writes files of a chosen size and age into the cache directory so
 * the trimming order can be checked.
 */
package playmusic.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import playmusic.android.app.AppHooks;
import playmusic.android.entity.Video;
import standin.StandIns;

/**
 * What a save asks of the connection, and the housekeeping of the saved files.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheUtilTest {

	private final Application context = RuntimeEnvironment.getApplication();

	private File file(String name, int size, long modified) throws Exception {
		File file = new File(VideoCacheUtil.getCacheDir(context), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void savingNeedsAConnectionAndWarnsOnlyOffWifi() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		Video video = new Video();
		video.videoId = "Ab3dEf5Gh7K";
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Application.CONNECTIVITY_SERVICE);
		// With no active network, startCaching starts no service.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		VideoCacheUtil.startCaching(activity, activity.getSupportFragmentManager(), video);
		assertNull(shadowOf(context).getNextStartedService());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		VideoCacheUtil.startCaching(activity, activity.getSupportFragmentManager(), video);
		assertEquals(video.videoId, shadowOf(context).getNextStartedService().<Video>getParcelableExtra("video").videoId);
		// Pending transactions are run first so that a queued dialog would be findable; on Wi-Fi
		// none is tagged videoCache.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("videoCache"));
	}

	@Test
	public void housekeepingSumsTrimsTheOldestFirstAndClears() throws Exception {
		// Sizes 100, 200 and 300 add up to 600; the .download file counts too.
		File oldest = file("a.mp4", 100, 1000000L);
		File older = file("b.mp4", 200, 2000000L);
		File newest = file("c.mp4.download", 300, 3000000L);
		assertEquals(600, VideoCacheUtil.getCacheSize(context));

		// No limit keeps everything; a limit deletes from the oldest until the rest fits.
		VideoCacheUtil.trimCache(context);
		assertEquals(600, VideoCacheUtil.getCacheSize(context));
		// With a limit of 300, deleting a.mp4 (oldest) leaves 500 and deleting b.mp4 leaves 300,
		// which fits, so only c.mp4.download is kept.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("max_cache_size", "300").commit();
		VideoCacheUtil.trimCache(context);
		assertFalse(oldest.exists() || older.exists());
		assertTrue(newest.exists());

		// Clearing removes every file, bringing the sum to 0.
		VideoCacheUtil.clearCache(context);
		assertEquals(0, VideoCacheUtil.getCacheSize(context));
	}

	@Test
	public void aDownloadRequestSavesThroughTheLocalProxy() throws Exception {
		StandIns.all();
		Video video = new Video();
		video.videoId = "Ab3dEf5Gh7K";
		Uri source = Uri.parse(System.getProperty("endpoint.i.ytimg.com") + "/vi/Ab3dEf5Gh7K/default.jpg");
		// The returned URI is the local proxy's address. The file is written asynchronously, so
		// the test waits for it before checking that the proxy serves 200 with the same length.
		Uri served = VideoCacheUtil.createDownloadRequest(context, (AppHooks) context, video, source, true);
		File target = new File(VideoCacheUtil.getVideoFileUri(context, video).getPath());
		StandIns.idleUntil(() -> target.exists());
		HttpURLConnection connection = (HttpURLConnection) new URL(served.toString()).openConnection();
		assertEquals(200, connection.getResponseCode());
		assertEquals(target.length(), connection.getContentLength());
		connection.disconnect();
	}
}
