/*
 * Builds a single-choice dialog of "off" followed by the host's preset names, with the current
 * state checked, and on a tap hands the choice to the host and closes. When the host has no
 * equalizer or gives no names, it shows a not-available message with an OK button instead.
 */
package playmusic.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ya1968ma.yasp.android.R;

/**
 * Picks the equalizer's state, off or one of its presets, and hands the choice to the host.
 */
public class EqualizerDialog implements DialogInterface.OnClickListener {

	private final Context context;

	private final EqualizerHost host;

	public EqualizerDialog(Context context, EqualizerHost host) {
		this.context = context;
		this.host = host;
	}

	public Dialog create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.equalizer);
		String[] presets = host.hasEqualizer() ? host.getPresetNames() : null;
		if (presets == null) {
			return builder.setMessage(R.string.equalizer_not_available).setPositiveButton(R.string.ok, null).create();
		}
		// Item 0 is off; item n is preset n - 1.
		String[] items = new String[presets.length + 1];
		items[0] = context.getString(R.string.equalizer_off);
		System.arraycopy(presets, 0, items, 1, presets.length);
		// Example: enabled with preset 2 checks item 3; disabled checks item 0 whatever preset is
		// stored.
		int checked = host.isEqualizerEnabled() ? host.getEqualizerPreset() + 1 : 0;
		return builder.setSingleChoiceItems(items, checked, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Choosing off passes the host's current preset on unchanged, so turning the equalizer
		// back on later starts from it; e.g. item 3 applies enabled with preset 2.
		host.applyEqualizer(which > 0, which > 0 ? which - 1 : host.getEqualizerPreset());
		dialog.dismiss();
	}
}
