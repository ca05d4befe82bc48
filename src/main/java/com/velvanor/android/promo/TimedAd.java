/*
 * Presenter whose show step is a Runnable, set at creation or later by load when an async ad
 * arrives, with the load time stamped. It counts as ready only while loaded and under an hour old.
 * cancel runs an optional dismiss action that releases the underlying ad.
 */
package com.velvanor.android.promo;

class TimedAd implements AdPresenter {
	
	private TimedAd() {
	}
	
	public static TimedAd createLoaded(Runnable action) {
		TimedAd ad = new TimedAd();
		ad.loadedAt = System.currentTimeMillis();
		ad.showAction = action;

		return ad;
	}
	
	public static TimedAd createEmpty() {
		return new TimedAd();
	}
	
	public boolean isLoaded() {
		return showAction != null;
	}
	
	public void load(Runnable action) {
		loadedAt = System.currentTimeMillis();
		showAction = action;
	}

	public boolean isStale() {
		return isExpiredAt(System.currentTimeMillis());
	}

	/**
	 * True once more than MAX_AGE_MS has passed since loadedAt.
	 */
	public boolean isExpiredAt(long time) {
		return time > loadedAt + MAX_AGE_MS;
	}
	
	public boolean isReady() {
		return isLoaded() && !isStale();
	}
	
	public boolean cancel() {
		if (dismissAction == null) {
			// Returns false when no dismiss action was set, as for the evaluation dialog.
			return false;
		} 

		dismissAction.run();
		return true;
	}

	public void setDismissAction(Runnable action) {
		dismissAction = action;
	}
	
	@Override
	public void show(DismissListener listener) {
		// Runs only once isReady is true, as showPendingAd checks.
		showAction.run();
	}

	@Override
	public boolean isEmpty() {
		return !isLoaded();
	}


	/**
	 * One hour, 3,600,000 ms: loaded at t, the ad is still fresh at t + 3,600,000 and stale from t
	 * + 3,600,001.
	 */
	final long MAX_AGE_MS =  1000 * 60 * 60;
	private long loadedAt;
	private Runnable showAction;
	private Runnable dismissAction;	
}
