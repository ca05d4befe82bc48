package playmusic.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ya1968ma.yasp.android.R;

/**
 * A notice that a video is being saved over the mobile network, not Wi-Fi.
 */
public class CellularWarningDialog extends DialogFragment {

	public static CellularWarningDialog newInstance() {
		return new CellularWarningDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.cellular_warning)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
