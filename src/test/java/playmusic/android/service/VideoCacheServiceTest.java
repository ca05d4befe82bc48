/*
 * Drives the video cache service through Robolectric with add intents, then checks the rows it
 * writes to the cache content provider, the toasts it shows and the DownloadManager requests it
 * makes. Each save() builds, creates and starts a fresh service for one video, and awaitStopped
 * waits until that service stops itself. Row columns are read back, and download completions are
 * fed in, through helpers shared with SavedVideosTest. The local servers are started once for the
 * whole class.
 */
package playmusic.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static playmusic.android.fragment.SavedVideosTest.column;
import static playmusic.android.fragment.SavedVideosTest.completeDownload;
import static playmusic.android.fragment.SavedVideosTest.savedRow;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ya1968ma.yasp.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import playmusic.android.entity.Video;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.VideoCacheUtil;
import standin.StandIns;

/**
 * The rules of a save: which rows start one, a file already in place, and the ends that leave a row
 * to be tried again or that come twice.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheServiceTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.all();
	}

	/**
	 * Runs one start command with start id 1 on a new service and returns that service, so callers
	 * can wait for it to stop.
	 */
	private VideoCacheService save(String videoId) {
		Video video = new Video();
		video.videoId = videoId;
		video.title = videoId;
		video.thumbnailUrl = "https://i.ytimg.com/vi/" + videoId + "/default.jpg";
		return Robolectric.buildService(VideoCacheService.class, VideoCacheService.createAddIntent(context, video))
				.create().startCommand(0, 1).get();
	}

	/**
	 * Inserts a cache row straight through the content resolver, with a fixed created time and the
	 * given status, to set up a prior state without the service.
	 */
	private void row(String videoId, int status) {
		ContentValues values = new ContentValues();
		values.put("created", 1L);
		values.put("video_id", videoId);
		values.put("status", status);
		context.getContentResolver().insert(VideoCacheContentProvider.getContentUri(context, VideoCacheContract.PATH), values);
	}

	/**
	 * Polls through idleUntil until the shadow reports that the service called stopSelf.
	 */
	private void awaitStopped(VideoCacheService service) throws Exception {
		StandIns.idleUntil(() -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aRowOnlyInAPlaylistIsSavedButOneSavedOrBeingSavedIsNot() throws Exception {
		// A row with status 0 gets saved: once the service stops, the row reads status "3".
		row("Ab3dEf5Gh7K", 0);
		awaitStopped(save("Ab3dEf5Gh7K"));
		assertEquals("3", column(context, "Ab3dEf5Gh7K", "status"));

		// A row with status 2 is not saved again; the service shows the in-progress toast instead.
		row("Bc4eFg6Hi8L", 2);
		awaitStopped(save("Bc4eFg6Hi8L"));
		assertEquals(context.getString(R.string.saving_video_cache_in_progress), ShadowToast.getTextOfLatestToast());

		savedRow(context, "Cd5fGh7Ij9M", "Paper Planes", 0);
		awaitStopped(save("Cd5fGh7Ij9M"));
		assertEquals(context.getString(R.string.video_cache_already_saved), ShadowToast.getTextOfLatestToast());
		// Three saves, yet only one DownloadManager request: the first save made it, and the other
		// two ended with a toast.
		assertEquals(1, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void aFileAlreadyInPlaceFinishesTheRowWithoutTheNetwork() throws Exception {
		Video video = new Video();
		video.videoId = "De6gHi8Jk0N";
		// An empty file at the video's target path lets the service finish without a download: it
		// has already stopped when save returns, and idling the looper delivers the row update and
		// the toast.
		new FileOutputStream(VideoCacheUtil.getVideoFileUri(context, video).getPath()).close();
		VideoCacheService service = save("De6gHi8Jk0N");
		assertTrue(shadowOf(service).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4", column(context, "De6gHi8Jk0N", "status"));
		assertEquals(context.getString(R.string.video_cache_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedEndsLeaveTheRowToTryAgainAndARepeatedEndCountsOnce() throws Exception {
		// A video the site doesn't know has no URL.
		awaitStopped(save("Zz9unknown0"));
		// The service still stops, and the row is left with status "401".
		assertEquals("401", column(context, "Zz9unknown0", "status"));

		save("Ef7hIj9Kl1O");
		// request_id is read only after the row shows status "3"; the next step needs the id of
		// the download the service asked for.
		StandIns.idleUntil(() -> "3".equals(column(context, "Ef7hIj9Kl1O", "status")));
		long requestId = Long.parseLong(column(context, "Ef7hIj9Kl1O", "request_id"));
		// A failed completion for that id moves the row to status "403".
		completeDownload(context, requestId, false);
		assertEquals("403", column(context, "Ef7hIj9Kl1O", "status"));

		// Tried again, it is saved; the same end heard again changes nothing.
		save("Ef7hIj9Kl1O");
		StandIns.idleUntil(() -> "3".equals(column(context, "Ef7hIj9Kl1O", "status")));
		requestId = Long.parseLong(column(context, "Ef7hIj9Kl1O", "request_id"));
		// A successful completion moves the row to "4" and fills destination_uri, which the test
		// keeps in order to check the file afterwards.
		completeDownload(context, requestId, true);
		assertEquals("4", column(context, "Ef7hIj9Kl1O", "status"));
		Uri saved = Uri.parse(column(context, "Ef7hIj9Kl1O", "destination_uri"));
		context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, requestId));
		shadowOf(Looper.getMainLooper()).idle();
		// After the duplicate broadcast the cache count stays 1 rather than 2, and the saved file
		// is still there.
		assertEquals(1, NetworkUtils.getCacheCount(context));
		assertTrue(new File(saved.getPath()).exists());
	}

	@Test
	public void aNewSaveTrimsTheOldestFilesToTheMaximum() throws Exception {
		// A 100-byte file is over a max_cache_size of "50", so the trim that comes with the new
		// save deletes it.
		File old = new File(VideoCacheUtil.getCacheDir(context), "old.mp4");
		old.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(old);
		out.write(new byte[100]);
		out.close();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("max_cache_size", "50").commit();
		awaitStopped(save("Ab3dEf5Gh7K"));
		assertFalse(old.exists());
	}
}
