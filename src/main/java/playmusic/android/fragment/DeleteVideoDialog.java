/*
 * Wraps the single cache row id in a one-element array, so the parent's confirmation and removal
 * handle it as a list of one.
 */
package playmusic.android.fragment;

/**
 * Asks before removing one saved video.
 */
public class DeleteVideoDialog extends RemoveVideosDialog {

    public static DeleteVideoDialog newInstance(long videoCacheId) {
        DeleteVideoDialog dialog = new DeleteVideoDialog();
        dialog.setArguments(arguments(new long[] {videoCacheId}));
        return dialog;
    }
}
