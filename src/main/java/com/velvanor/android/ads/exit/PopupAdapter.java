/*
 * Exposes the ad held in a SingleAdCache as an exit ad source; load and availability only test
 * whether the cache currently holds an ad, and nothing is fetched here.
 */
package com.velvanor.android.ads.exit;

import android.app.Activity;
import android.view.View;

import app.calronia.CalroNia;

import com.velvanor.android.cache.SingleAdCache;

public class PopupAdapter implements AdSource {

	private PopupAdapter() {
		// nop
	}

	public PopupAdapter(SingleAdCache provider) {
		this.provider = provider;

	}

	@Override
	public boolean isAvailable() {
		return provider.getAd() != null;
	}

	@Override
	public boolean load(final Activity activity, final AdLoadListener listener) {
		return provider.getAd() != null;
	}

	@Override
	public boolean show(Activity activity, final AdDismissListener listener) {
		CalroNia provided = provider.getAd();

		// if already cached, show it
		if (provided != null) {
			// The close control maps to Cancel and the positive control to Exit, so ExitGuard
			// calls the matching callback method without showing a dialog.
			provided.setCloseListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onDismissed(PopupAdapter.this, ExitAction.Cancel);
				}
			});
			provided.setPositiveListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onDismissed(PopupAdapter.this, ExitAction.Exit);
				}
			});

			// The popup's own show result is returned; false makes requestExit try the next
			// option.
			return provided.show(activity);
		} else {
			return false;
		}

	}

	/**
	 * Nothing is released, so the same instance that setupPopup's provider hands back stays usable
	 * after ExitGuard destroys it.
	 */
	@Override
	public void destroy() {
		// do nothing
	}

	private SingleAdCache provider;

}
