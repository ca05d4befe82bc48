package com.velvanor.android.ads.exit;

import android.app.Activity;

import com.velvanor.android.flow.AdCallback;
import com.velvanor.android.flow.AdController;

/**
 * Wraps an AdController so its exit ad can serve as an AdSource; loading is left to the
 * controller, so this always reports ready.
 */
public class InterstitialAdapter implements AdSource {

	private InterstitialAdapter() {
	}

	public InterstitialAdapter(AdController source) {
		this.source = source;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean load(Activity activity, final AdLoadListener listener) {
		return true;
	}

	@Override
	public boolean show(final Activity activity, final AdDismissListener listener) {
		source.showCalroNia(activity, new AdCallback() {

			@Override
			public void onFailed() {
				// A show that failed gives no button choice; Unknown makes ExitGuard ask the user
				// with its own dialog.
				listener.onDismissed(InterstitialAdapter.this, ExitAction.Unknown);
			}

			@Override
			public void onResult(boolean exit) {
				listener.onDismissed(InterstitialAdapter.this, exit ? ExitAction.Exit : ExitAction.Cancel);
			}

			@Override
			public void onShown() {
				// do nothing
			}
		});
		return true;
	}

	@Override
	public void destroy() {
		// do nothing
	}

	private AdController source;
}
