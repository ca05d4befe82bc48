package playmusic.android.service;

import playmusic.android.entity.Video;

/**
 * Hears the player service: the playlist moved to another entry, or playback came to its end.
 */
public interface PlaybackEventListener {

	void onPlaylistChanged(long playlistId, int position, Video video);

	void onPlaybackCompleted();
}
