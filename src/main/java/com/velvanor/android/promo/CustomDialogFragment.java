/*
 * Base fragment that shows subclass content either inside a dialog built by the subclass's factory
 * or inline. When shown as a dialog with a factory, onCreateDialog inflates the content with no
 * parent and wraps it, and onCreateView returns null, which leaves that dialog's content
 * untouched. Otherwise onCreateView inflates the content into the container and the stock dialog
 * is used.
 */
package com.velvanor.android.promo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CustomDialogFragment extends DialogFragment {
	private boolean showingInline;
	
	protected abstract DialogFactory getDialogFactory();

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// This runs before onCreateView sets showingInline, so a missing factory is checked here
		// too: the content then goes inline into a plain dialog.
		if (showingInline || getDialogFactory() == null) {
			return super.onCreateDialog(savedInstanceState);
		}
		else {
			View view = createContentView(getActivity().getLayoutInflater(), null, savedInstanceState);

			return getDialogFactory().createDialog(view);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// getDialogFactory should answer the same way on every call, since onCreateDialog and
		// onCreateView each decide the mode on their own.
		if (getShowsDialog() && getDialogFactory() != null) {
			showingInline = false;
		}
		else {
			showingInline = true;
			view = createContentView(inflater, container, savedInstanceState);
		}
		
		return view;
	}

}
