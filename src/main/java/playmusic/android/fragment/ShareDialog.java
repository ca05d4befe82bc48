package playmusic.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ya1968ma.yasp.android.R;

/**
 * Shows what is to be shared, a text and a link (none for the app itself), and hands it to the
 * app the user picks.
 */
public class ShareDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static ShareDialog newInstance(String text, String url) {
		ShareDialog dialog = new ShareDialog();
		Bundle args = new Bundle();
		args.putString("text", url != null ? text + " " + url : text);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.menu_share)
				.setMessage(getArguments().getString("text"))
				.setPositiveButton(R.string.menu_share, this)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, getArguments().getString("text"));
		startActivity(Intent.createChooser(send, getString(R.string.menu_share)));
	}
}
