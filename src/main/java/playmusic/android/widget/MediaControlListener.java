package playmusic.android.widget;

/**
 * The player a PlaybackController drives: playback, seeking, repeat and shuffle modes (the
 * controller's REPEAT_ and SHUFFLE_ values), fullscreen and the equalizer.
 */
public interface MediaControlListener {

    void startPlayback();

    void pausePlayback();

    void stop();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int position);

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean isFullScreen();

    void toggleOrientation();

    int getRepeatMode();

    void toggleRepeatMode();

    int getShuffleMode();

    void toggleShuffleMode();

    int getEqualizerState();

    void showEqualizerDialog();

    String getVideoTitle();
}
