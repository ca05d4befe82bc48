package playmusic.android.service;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import playmusic.android.entity.Video;

/**
 * The player service as its bound screen uses it. Playlist positions count from 0; moves return
 * false when there is no such entry.
 */
public interface PlaybackService {

	void play(Video video);

	void play(String videoId);

	void playPlaylist(long playlistId, int position);

	boolean moveBy(int move);

	boolean moveTo(int position);

	void playNext();

	void playPrevious();

	Video getVideo();

	/** 0 when no playlist is playing. */
	long getPlaylistId();

	int getPlaylistPosition();

	void start();

	void pause();

	void stop();

	void seekTo(int position);

	boolean isPlaying();

	int getDuration();

	int getCurrentPosition();

	int getBufferPercentage();

	boolean canPause();

	boolean canSeekBackward();

	boolean canSeekForward();

	int getRepeatMode();

	void toggleRepeatMode();

	int getShuffleMode();

	void toggleShuffleMode();

	int getVideoWidth();

	int getVideoHeight();

	int getAspectWidth();

	int getAspectHeight();

	/**
	 * @param pushBuffers whether the surface is to be set to push buffers, as before Android 3.0
	 */
	void setDisplay(SurfaceHolder holder, boolean pushBuffers);

	void setDisplay(SurfaceHolder holder);

	void setPlaybackEventListener(PlaybackEventListener listener);

	void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);

	void setOnErrorListener(MediaPlayer.OnErrorListener listener);

	void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
}
