/*
 * Shows a "login required" alert whose two buttons both report to the host activity, which must be
 * a DialogInterface.OnClickListener.
 */
package playmusic.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ya1968ma.yasp.android.R;

/**
 * "Login required": its buttons (settings, sign up) go to the host activity, which is a
 * DialogInterface.OnClickListener.
 */
public class ErrorDialog extends DialogFragment {

	public static ErrorDialog newInstance() {
		return new ErrorDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The cast throws ClassCastException when the activity is not such a listener. The
		// listener tells the buttons apart by which: BUTTON_POSITIVE means settings and
		// BUTTON_NEGATIVE means sign up.
		DialogInterface.OnClickListener host = (DialogInterface.OnClickListener) getActivity();
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.error_login_required_title)
				.setMessage(R.string.error_login_required)
				.setPositiveButton(R.string.menu_settings, host)
				.setNegativeButton(R.string.sign_up, host)
				.create();
	}
}
