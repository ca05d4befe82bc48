/*
 * Plays videos for a bound screen on a single MediaPlayer. Each new video goes through open(),
 * which resets the player, stamps the history and picks a saved file or the network. open() then
 * asks the site's VideoProvider for a playable URL; the provider's callback leads to prepare() and
 * asynchronous preparation, and onPrepared starts playback. A playlist is read once into memory
 * with a separate playing order, and completion walks that order by the repeat and shuffle modes.
 * The prepared flag gates the transport calls and the size and time queries, and each MediaPlayer
 * event is passed to the screen's matching listener when one is set.
 */
package playmusic.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceHolder;

import com.velvanor.android.video.VideoUrlCallback;
import com.velvanor.android.video.VideoUrlResult;
import com.ya1968ma.yasp.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.entity.Video;
import playmusic.android.provider.AccountProvider;
import playmusic.android.provider.PlaylistVideoTables;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.provider.VideoProvider;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.VideoCacheUtil;
import playmusic.android.widget.PlaybackController;

/**
 * Plays one video, a video by id or a saved playlist from a position, on one MediaPlayer for the
 * service's life. A video plays from its saved file when there is one, else from the stream its
 * site's provider resolves. Each play is recorded in the history (the cache table's "updated").
 * While the player screen is away and a video plays, a notification leads back to it.
 */
public class MediaPlayerService extends Service implements PlaybackService,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

	/** Errors told to the screen's error listener, beside MediaPlayer's own. */
	public static final int ERROR_OFFLINE = 768;
	/**
	 * Sent through error() as the what argument with extra 0 when no provider handles the video's
	 * file or id, or when the resolved result has no URI and a login would not help.
	 */
	public static final int ERROR_LOCATION_NOT_FOUND = 1280;
	/**
	 * Used instead of ERROR_LOCATION_NOT_FOUND when the resolving provider is an AccountProvider
	 * and no account is stored.
	 */
	public static final int ERROR_LOGIN_REQUIRED = 1536;

	/**
	 * Each showNotification call creates the channel again under this id; creating a channel whose
	 * id already exists does not add a second one.
	 */
	private static final String CHANNEL_ID = "playback";

	/**
	 * The live instance, set in onCreate and cleared in onDestroy, so the static screen callbacks
	 * can reach it without binding; null while the service is not running.
	 */
	private static MediaPlayerService running;

	/**
	 * Every client gets this same binder from onBind; it hands out this service and its equalizer
	 * field.
	 */
	private final PlaybackBinder binder = new PlaybackBinder(this);

	/**
	 * Made once in onCreate and reused for every video through reset(); it goes null only in
	 * onDestroy, which the URL callback checks before preparing.
	 */
	private MediaPlayer player;

	/**
	 * Package-visible so PlaybackBinder can return it; null when making or restoring the equalizer
	 * threw.
	 */
	PersistentEqualizer equalizer;

	/**
	 * The video last opened; URL callbacks compare against it by identity, so an answer for an
	 * earlier video is dropped.
	 */
	private Video video;

	/**
	 * True only from onPrepared until the next open() or error; while false, the calls that need a
	 * prepared player are skipped or return 0.
	 */
	private boolean prepared;

	/**
	 * The last percent from onBufferingUpdate, set back to 0 by each open().
	 */
	private int bufferPercentage;

	/**
	 * 0 while a single video plays, since play(Video) clears it; otherwise the id given to
	 * playPlaylist.
	 */
	private long playlistId;

	/**
	 * Null while a single video plays; moveTo and nextPosition then report no entry.
	 */
	private List<Video> playlist;

	/** The playlist's positions in playing order: in list order, or shuffled. */
	private List<Integer> order;

	/**
	 * An index into playlist, not into order.
	 */
	private int playlistPosition;

	/**
	 * Read by onCompletion and nextPosition to decide whether a video or the whole playlist plays
	 * again.
	 */
	private int repeatMode = PlaybackController.REPEAT_OFF;

	private int shuffleMode = PlaybackController.SHUFFLE_OFF;

	/**
	 * Hears playlist moves and the end of playback; with none set, the end of playback stops the
	 * service.
	 */
	private PlaybackEventListener eventListener;

	/**
	 * The screen's MediaPlayer listeners, each called after the service's own handling, except
	 * completion, which is called first.
	 */
	private MediaPlayer.OnPreparedListener preparedListener;

	private MediaPlayer.OnBufferingUpdateListener bufferingListener;

	private MediaPlayer.OnErrorListener errorListener;

	private MediaPlayer.OnCompletionListener completionListener;

	/** The player screen came to the front: no notification is needed. */
	public static void onActivityResumed(Context context) {
		((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(R.string.app_name);
	}

	/** The player screen went away: what plays on gets a notification that leads back. */
	public static void onActivityPaused(Context context) {
		// isPlaying reads prepared, so a video that is still resolving or preparing gets no
		// notification.
		if (running != null && running.isPlaying()) {
			running.showNotification();
		}
	}

	/** The player screen is done with playback: the service ends. */
	public static void onPlaybackFinished(Context context) {
		// This ends the started state; Android runs onDestroy only once no client is still bound.
		context.stopService(new Intent(context, MediaPlayerService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before the player exists; the static callbacks only read it on the main thread
		// after onCreate returns.
		running = this;
		// The four listeners are set once here and serve every video this player plays.
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnBufferingUpdateListener(this);
		try {
			// Priority 0 on this one player's audio session; any RuntimeException from making or
			// restoring it leaves the service without an equalizer rather than failing to start.
			equalizer = new PersistentEqualizer(this, 0, player.getAudioSessionId());
			equalizer.restoreSettings();
		} catch (RuntimeException e) {
			// The device has no equalizer: the screen says so.
			equalizer = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Cancels the notification by the same call the screen makes on resume, so no notification
		// outlives the service.
		onActivityResumed(this);
		if (equalizer != null) {
			equalizer.release();
		}
		// Released after the equalizer attached to its session; player and running then go null,
		// so late URL callbacks and the static screen callbacks find nothing.
		player.release();
		player = null;
		running = null;
		super.onDestroy();
	}

	/**
	 * video is set here, because isPlaying was true and that needs a prepared, opened video.
	 */
	private void showNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
				NotificationManager.IMPORTANCE_LOW));
		PendingIntent intent = PendingIntent.getActivity(this, 0, VideoPlayActivity.createIntent(this),
				PendingIntent.FLAG_IMMUTABLE);
		// The notification id is R.string.app_name, the same id onActivityResumed cancels;
		// setOngoing keeps the user from swiping it away while playback goes on.
		nm.notify(R.string.app_name, new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(video.title).setContentIntent(intent).setOngoing(true).build());
	}

	@Override
	public void play(Video video) {
		// Clearing the playlist makes moves return false and lets completion only repeat or end
		// this one video.
		playlistId = 0;
		playlist = null;
		open(video);
	}

	@Override
	public void play(String videoId) {
		// A bare Video holding only the id is played when the cache has no row for it; a found row
		// replaces it with the Video built from that row.
		Video video = new Video();
		video.videoId = videoId;
		Cursor cursor = queryCache(videoId);
		try {
			if (cursor.moveToFirst()) {
				video = VideoCacheUtil.videoFromCursor(cursor);
			}
		} finally {
			cursor.close();
		}
		play(video);
	}

	@Override
	public void playPlaylist(long playlistId, int position) {
		List<Video> videos = new ArrayList<Video>();
		// The playlist's video rows in ascending play_order, so a list index is the entry's place
		// in play order; each row carries the id and the video_cache_* columns read below.
		Cursor cursor = getContentResolver().query(
				VideoCacheContentProvider.getContentUri(this, PlaylistVideoTables.PATH), null,
				"playlist_id = ?", new String[] { String.valueOf(playlistId) }, "play_order");
		try {
			while (cursor.moveToNext()) {
				Video video = new Video();
				video.videoId = cursor.getString(cursor.getColumnIndex("video_id"));
				video.title = cursor.getString(cursor.getColumnIndex("video_cache_title"));
				video.authorName = cursor.getString(cursor.getColumnIndex("video_cache_author_name"));
				video.thumbnailUrl = cursor.getString(cursor.getColumnIndex("video_cache_thumbnail_uri"));
				video.duration = cursor.getInt(cursor.getColumnIndex("video_cache_duration"));
				videos.add(video);
			}
		} finally {
			cursor.close();
		}
		// playlistPosition must be set before arrangeOrder, which pins it first when shuffling;
		// moveTo sets it again and opens the entry, and a position out of range leaves the list
		// loaded with nothing opened.
		this.playlistId = playlistId;
		playlist = videos;
		playlistPosition = position;
		arrangeOrder();
		moveTo(position);
	}

	/** Shuffling puts the entries after the current one in a random order. */
	private void arrangeOrder() {
		// Example: 5 entries, position 2, shuffle on: order starts as [0,1,2,3,4], 2 is removed,
		// the rest shuffle to, say, [4,0,3,1], and 2 goes back in front, giving [2,4,0,3,1].
		order = new ArrayList<Integer>();
		for (int i = 0; i < playlist.size(); i++) {
			order.add(i);
		}
		if (shuffleMode == PlaybackController.SHUFFLE_ON) {
			// Integer.valueOf makes this remove by value, not by index.
			order.remove(Integer.valueOf(playlistPosition));
			Collections.shuffle(order);
			order.add(0, playlistPosition);
		}
	}

	@Override
	public boolean moveBy(int move) {
		// Steps in list order, not playing order; e.g. at entry 3, moveBy(-1) opens entry 2 even
		// when shuffled.
		return moveTo(playlistPosition + move);
	}

	@Override
	public boolean moveTo(int position) {
		// Nothing changes and false is returned, so playPrevious at entry 0 does nothing.
		if (playlist == null || position < 0 || position >= playlist.size()) {
			return false;
		}
		playlistPosition = position;
		open(playlist.get(position));
		// The listener hears of the move after open() has begun resolving the new video, which is
		// already current.
		if (eventListener != null) {
			eventListener.onPlaylistChanged(playlistId, position, video);
		}
		return true;
	}

	/** The entry after the current one in playing order; -1 past the end unless repeating all. */
	private int nextPosition() {
		if (playlist == null || playlist.isEmpty()) {
			return -1;
		}
		// Finds where the current entry sits in playing order. Example: with order [2,4,0,3,1] and
		// current entry 3, the next index is 4, so entry 1 is returned; with current entry 1 the
		// next index is 5, the size, so repeat all gives entry 2 and otherwise -1 is returned.
		int next = order.indexOf(playlistPosition) + 1;
		if (next == order.size()) {
			return repeatMode == PlaybackController.REPEAT_ALL ? order.get(0) : -1;
		}
		return order.get(next);
	}

	@Override
	public void playNext() {
		// At the end without repeat all, -1 makes moveTo return false, so the current video stays.
		moveTo(nextPosition());
	}

	@Override
	public void playPrevious() {
		moveBy(-1);
	}

	/**
	 * Callers must close the returned cursor.
	 */
	private Cursor queryCache(String videoId) {
		return getContentResolver().query(
				VideoCacheContentProvider.getContentUri(this, VideoCacheContract.PATH), null,
				"video_id = ?", new String[] { videoId }, null);
	}

	/** The saved file of a video, null when it isn't saved. */
	private String getSavedFile(String videoId) {
		Cursor cursor = queryCache(videoId);
		try {
			// Only a first row whose status is 4 gives its destination_uri; no row or any other
			// status means the video is streamed.
			return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == 4
					? cursor.getString(cursor.getColumnIndex("destination_uri")) : null;
		} finally {
			cursor.close();
		}
	}

	private void recordPlay(Video video) {
		ContentValues values = new ContentValues();
		// Seconds since the epoch, not milliseconds.
		values.put("updated", System.currentTimeMillis() / 1000L);
		getContentResolver().update(ContentUris.withAppendedId(
				VideoCacheContentProvider.getContentUri(this, VideoCacheContract.PATH),
				VideoCacheUtil.getOrCreateCacheId(this, video)), values, null, null);
	}

	private void open(final Video video) {
		this.video = video;
		// Cleared and reset before anything else, so the old video stops and transport calls made
		// while the URL resolves are ignored.
		prepared = false;
		bufferPercentage = 0;
		player.reset();
		recordPlay(video);

		// The provider is found by the saved file when there is one, else by the video id.
		String file = getSavedFile(video.videoId);
		final VideoProvider provider = ProviderRegistry.getInstance().getProvider(
				file != null ? file : video.videoId);
		if (provider == null) {
			error(ERROR_LOCATION_NOT_FOUND);
		} else if (file == null && NetworkUtils.isDisconnected(this)) {
			error(ERROR_OFFLINE);
		} else {
			// The provider turns the file or id into a URL and then resolves it; the answer comes
			// back in the callback below.
			provider.requestVideoUrl(provider.getVideoUrl(file != null ? file : video.videoId), null,
					new VideoUrlCallback() {
						@Override
						public void onVideoUrl(VideoUrlResult result) {
							// An answer for a video no longer playing is dropped.
							if (video == MediaPlayerService.this.video && player != null) {
								prepare(provider, result);
							}
						}
					}).start();
		}
	}

	private void prepare(VideoProvider provider, VideoUrlResult result) {
		// A missing URI counts as needing a login only when the provider is an AccountProvider and
		// no account is stored.
		if (result.getUri() == null) {
			error(provider instanceof AccountProvider && CacheSettings.getUserAccount(this) == null
					? ERROR_LOGIN_REQUIRED : ERROR_LOCATION_NOT_FOUND);
			return;
		}
		// The result's header bundle is copied into the map that setDataSource takes, reading each
		// value as a string.
		Bundle bundle = result.getHeaders();
		Map<String, String> headers = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			headers.put(key, bundle.getString(key));
		}
		try {
			// prepareAsync returns at once; onPrepared or onError follows later.
			player.setDataSource(this, result.getUri(), headers);
			player.prepareAsync();
		} catch (IOException e) {
			// A failed setDataSource is reported as the pair MediaPlayer itself uses for I/O
			// failures.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}

	private void error(int what) {
		// The service's own codes go through onError too, so they also clear prepared and reach
		// the screen's listener.
		onError(player, what, 0);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts before the screen is told, so isPlaying is already true inside its
		// listener.
		prepared = true;
		mp.start();
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
		// Worked out before branching. Repeat once, or repeat all with no playlist, replays from 0
		// on the prepared player without open(), so no history stamp is written.
		int next = nextPosition();
		// Otherwise the next entry plays; failing that the screen is told; with no screen
		// listening, the service stops itself.
		if (repeatMode == PlaybackController.REPEAT_ONCE
				|| (repeatMode == PlaybackController.REPEAT_ALL && playlist == null)) {
			mp.seekTo(0);
			mp.start();
		} else if (next >= 0) {
			moveTo(next);
		} else if (eventListener != null) {
			eventListener.onPlaybackCompleted();
		} else {
			stopSelf();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		// For errors raised by MediaPlayer itself, returning false makes it go on to call
		// onCompletion.
		return errorListener != null && errorListener.onError(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercentage = percent;
		if (bufferingListener != null) {
			bufferingListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public Video getVideo() {
		return video;
	}

	@Override
	public long getPlaylistId() {
		return playlistId;
	}

	@Override
	public int getPlaylistPosition() {
		return playlistPosition;
	}

	@Override
	public void start() {
		// A call before onPrepared is dropped, not queued; onPrepared starts playback itself.
		if (prepared) {
			player.start();
		}
	}

	@Override
	public void pause() {
		if (prepared) {
			player.pause();
		}
	}

	/** Pauses at the start. */
	@Override
	public void stop() {
		// Both steps check prepared, so before preparation stop does nothing.
		pause();
		seekTo(0);
	}

	@Override
	public void seekTo(int position) {
		if (prepared) {
			player.seekTo(position);
		}
	}

	@Override
	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	@Override
	public int getDuration() {
		// 0 until prepared, e.g. while the URL is still resolving.
		return prepared ? player.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	@Override
	public int getBufferPercentage() {
		// Not gated by prepared: it stays at the last percent after an error until the next
		// open().
		return bufferPercentage;
	}

	@Override
	public boolean canPause() {
		// The controls allow pausing and seeking only once the player is prepared.
		return prepared;
	}

	@Override
	public boolean canSeekBackward() {
		return prepared;
	}

	@Override
	public boolean canSeekForward() {
		return prepared;
	}

	@Override
	public int getRepeatMode() {
		return repeatMode;
	}

	/** Off, all, once, off again. */
	@Override
	public void toggleRepeatMode() {
		repeatMode = (repeatMode + 1) % 3;
	}

	@Override
	public int getShuffleMode() {
		return shuffleMode;
	}

	@Override
	public void toggleShuffleMode() {
		// Toggling on a playlist rebuilds the order around the current entry at once; with no
		// playlist only the mode is kept for the next playPlaylist.
		shuffleMode = shuffleMode == PlaybackController.SHUFFLE_ON
				? PlaybackController.SHUFFLE_OFF : PlaybackController.SHUFFLE_ON;
		if (playlist != null) {
			arrangeOrder();
		}
	}

	@Override
	public int getVideoWidth() {
		return prepared ? player.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return prepared ? player.getVideoHeight() : 0;
	}

	@Override
	public int getAspectWidth() {
		// The aspect is the frame size itself, so it is 0 until prepared.
		return getVideoWidth();
	}

	@Override
	public int getAspectHeight() {
		return getVideoHeight();
	}

	@Override
	public void setDisplay(SurfaceHolder holder, boolean pushBuffers) {
		// Push buffers are set only when asked and a holder is given; a null holder still goes to
		// the player, which then plays audio only.
		if (holder != null && pushBuffers) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		setDisplay(holder);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void setPlaybackEventListener(PlaybackEventListener listener) {
		// Clearing it with null changes the end of playback: onCompletion then stops the service.
		eventListener = listener;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}
}
