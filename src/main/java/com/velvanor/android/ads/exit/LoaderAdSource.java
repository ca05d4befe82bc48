/*
 * Adapts a mediation Ad to AdSource, forwarding readiness, load and show, and translating the Ad's
 * callbacks into ones that name this wrapper.
 */
package com.velvanor.android.ads.exit;

import android.app.Activity;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdShowListener;

public class LoaderAdSource implements AdSource {

	public LoaderAdSource(Ad source) {
		this.source = source;
	}

	@Override
	public boolean isAvailable() {
		return source.isReady();
	}

	@Override
	public boolean load(final Activity activity, final AdLoadListener loadListener) {
		// Returns the mediation load result directly; listeners receive this wrapper rather than
		// the inner Ad, so ExitGuard's identity check against its slots can match.
		return source.load(activity, new com.velvanor.android.ads.mediation.AdLoadListener() {

			@Override
			public void onLoaded(Ad source) {
				loadListener.onReceived(LoaderAdSource.this);
			}

			@Override
			public void onFailed(Ad source) {
				loadListener.onFailed(LoaderAdSource.this);
			}

		});
	}

	@Override
	public boolean show(Activity activity, final AdDismissListener dismissListener) {
		return source.show(activity, new AdShowListener() {

			@Override
			public void onLeftApplication(Ad source) {
				// do nothing
			}

			@Override
			public void onClosed(Ad source) {
				// Closing gives no exit or cancel choice, so Unknown leads ExitGuard to its
				// confirm dialog.
				dismissListener.onDismissed(LoaderAdSource.this, ExitAction.Unknown);
			}
		});
	}

	@Override
	public void destroy() {
		// Nulling the field after destroy makes any later destroy call do nothing.
		if (source != null) {
			source.destroy();
			source = null;
		}
	}

	Ad source;
}
