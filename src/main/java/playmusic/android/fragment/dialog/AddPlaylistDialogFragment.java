/*
 * Shows a single-line name field in an alert and, on OK, passes the trimmed non-empty name to
 * onName. By default onName makes a new playlist and adds the cache ids from the arguments to it.
 * Subclasses change the title through getTitle, and the action through onName, and may prefill the
 * field through ARG_NAME.
 */
package playmusic.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.ya1968ma.yasp.android.R;

import playmusic.android.util.PlaylistActionHelper;

/**
 * Asks for a name and makes a playlist of it, holding the given cache rows if any. An empty name
 * makes nothing.
 */
public class AddPlaylistDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Null when no cache rows were given.
     */
    protected static final String ARG_IDS = "ids";
    /**
     * The newInstance methods here never set it; RenameDialogFragment fills it with the present
     * name.
     */
    protected static final String ARG_NAME = "name";

    /**
     * Created anew in each onCreateDialog, so onClick reads the field of the dialog on screen.
     */
    private EditText nameText;

    public static AddPlaylistDialogFragment newInstance() {
        // With null ids the new playlist starts empty.
        return newInstance(null);
    }

    public static AddPlaylistDialogFragment newInstance(long[] videoCacheIds) {
        AddPlaylistDialogFragment dialog = new AddPlaylistDialogFragment();
        Bundle args = new Bundle();
        args.putLongArray(ARG_IDS, videoCacheIds);
        dialog.setArguments(args);
        return dialog;
    }

    protected int getTitle() {
        return R.string.add_playlist;
    }

    /** Called with the name entered, trimmed and not empty. */
    protected void onName(Context context, String name) {
        // The new playlist's id is what the given videos are added to.
        long playlistId = PlaylistActionHelper.addPlaylist(context, name);
        long[] ids = getArguments().getLongArray(ARG_IDS);
        if (ids != null) {
            PlaylistActionHelper.addVideos(context, playlistId, ids);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        nameText = new EditText(getActivity());
        nameText.setSingleLine();
        nameText.setHint(R.string.playlist_name);
        if (savedInstanceState == null) {
            // A missing ARG_NAME gives null, which leaves the field empty with its hint showing.
            nameText.setText(getArguments().getString(ARG_NAME));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setView(nameText)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A name of only spaces trims to empty and creates nothing.
        String name = nameText.getText().toString().trim();
        if (name.length() > 0) {
            onName(getActivity().getApplicationContext(), name);
        }
    }
}
