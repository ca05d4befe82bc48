package playmusic.android.fragment;

/**
 * The player screen as the views beside its controller see it.
 */
public interface PlaybackControl {

    void skipRelative(int move);

    int getVideoWidth();

    int getVideoHeight();

    void playPrevious();

    void playNext();
}
