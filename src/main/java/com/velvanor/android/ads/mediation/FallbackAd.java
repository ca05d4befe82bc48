/*
 * Combines two ads by loading both at once and preferring the primary. A listener made for each
 * load records each child's LoadState and reports a single combined result to the caller. show and
 * isReady then try the primary before the secondary.
 */
package com.velvanor.android.ads.mediation;

import android.app.Activity;

public class FallbackAd implements Ad {

	Ad primary;
	Ad secondary;
	
	@SuppressWarnings("unused")
	private FallbackAd() {
		
	}
	public FallbackAd(Ad primary, Ad secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
	
	@Override
	public void cancelPending() {
		primary.cancelPending();
		secondary.cancelPending();
	}

	@Override
	public boolean load(Activity activity, final AdLoadListener listener) {
		// A new listener is made for each load, so both states start as Loading for every request,
		// and callbacks from ads other than the two children are ignored.
		AdLoadListener lis = new AdLoadListener() {

			private LoadState stateA = LoadState.Loading;
			private LoadState stateB = LoadState.Loading;
			private boolean notified = false;
			
			@Override
			public void onLoaded(Ad ad) {
				if (ad == primary) {
					stateA = LoadState.Loaded;
					notifyIfDone(ad);
				} else if (ad == secondary) {
					stateB = LoadState.Loaded;
					notifyIfDone(ad);
				}
			}

			@Override
			public void onFailed(Ad ad) {
				if (ad == primary) {
					stateA = LoadState.Failed;
					notifyIfDone(ad);
				} else if (ad == secondary) {
					stateB = LoadState.Failed;
					notifyIfDone(ad);
				}
			}
			
			// A loaded primary wins at once; while the primary is still loading nothing is
			// reported; once the primary has failed, the secondary's state decides. For example,
			// if the secondary loads and then the primary fails, onLoaded is reported at the
			// primary's failure. notified keeps the result to one report.
			private void notifyIfDone(Ad ad) {
				if (notified) {
					return;
				}
				if (stateA == LoadState.Loaded) {
					notified = true;
					listener.onLoaded(FallbackAd.this);
					return;
				}
				if (stateA == LoadState.Loading) {
					return;
				}
				switch (stateB) {
				case Loaded:
					notified = true;
					listener.onLoaded(FallbackAd.this);
					break;
				case Failed:
					notified = true;
					listener.onFailed(FallbackAd.this);
					break;
				default:
					break;
				}
			}
		};
		boolean resultA = primary.load(activity, lis);
		boolean resultB = secondary.load(activity, lis);
		// A child whose load did not start never reports; when the other one started, it counts
		// as failed so the other's outcome reaches the caller.
		if (resultA != resultB) {
			lis.onFailed(resultA ? secondary : primary);
		}
		// False only when neither child started, and in that case no callback reaches the caller.
		return resultA || resultB;
	}

	@Override
	public boolean show(Activity activity, AdShowListener listener) {
		if (primary.isReady() && primary.show(activity, listener)) {
			return true;
		}
		if (secondary.isReady() && secondary.show(activity, listener)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isReady() {
		return primary.isReady() || secondary.isReady();
	}

	@Override
	public void destroy() {
		if (primary != null) {
			primary.destroy();
			primary = null;
		}
		if (secondary != null) {
			secondary.destroy();
			secondary = null;
		}
	}
}
