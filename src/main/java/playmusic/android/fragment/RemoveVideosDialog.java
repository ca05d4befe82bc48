/*
 * Confirms the removal of the ids in its arguments and, on the positive button only, passes them
 * to remove. Subclasses change the message and the action through getMessage and remove, and build
 * their arguments with arguments.
 */
package playmusic.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ya1968ma.yasp.android.R;

import playmusic.android.util.VideoCacheUtil;

/**
 * Asks before removing the given cache rows, with their saved files, thumbnails and places in
 * playlists.
 */
public class RemoveVideosDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The array may hold ids of another kind in subclasses, such as playlist ids.
     */
    protected static final String ARG_IDS = "ids";

    protected static Bundle arguments(long[] ids) {
        Bundle args = new Bundle();
        args.putLongArray(ARG_IDS, ids);
        return args;
    }

    public static RemoveVideosDialog newInstance(long[] videoCacheIds) {
        RemoveVideosDialog dialog = new RemoveVideosDialog();
        dialog.setArguments(arguments(videoCacheIds));
        return dialog;
    }

    /**
     * Overridden by subclasses to change the confirmation text.
     */
    protected int getMessage() {
        return R.string.remove_videos_confirm;
    }

    /**
     * The true flag is passed through to VideoCacheUtil as it is.
     */
    protected void remove(Context context, long[] ids) {
        VideoCacheUtil.removeVideos(context, ids, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getMessage())
                .setPositiveButton(R.string.remove, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reaches here, because the negative button has no listener.
        remove(getActivity().getApplicationContext(), getArguments().getLongArray(ARG_IDS));
    }
}
