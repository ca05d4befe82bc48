/*
 * Presents an interstitial from one of two sources: a named ad cached under adUnitId in the shared
 * registry, or its own Ad, with preferAd choosing which is tried first. Events from both sources
 * are turned into scheduler calls. A cached ad that fails to show is retried every second until
 * the controller is finished.
 */
package com.velvanor.android.promo.splash.scheduler;

import android.app.Activity;
import android.os.Handler;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdLoadListener;
import com.velvanor.android.ads.mediation.AdShowListener;
import com.velvanor.android.cache.AdRegistry;
import com.velvanor.android.cache.NamedAdCache;

public class InterstitialController implements AdLoadListener, AdShowListener, AdPresenter {

	private String adUnitId;
	private Ad adSource;
	private boolean preferAd;
	private Activity activity;

	@SuppressWarnings("unused")
	private InterstitialController() {
	}

	public InterstitialController(Activity activity, Ad ad, String adUnitId,
			boolean preferAd, Continuation onComplete) {
		this.activity = activity;
		this.adSource = ad;
		this.adUnitId = adUnitId;
		this.preferAd = preferAd;
		this.onComplete = onComplete;
	}

	private NamedAdCache getAdManager() {
		return AdRegistry.getNamedCache();
	}

	private boolean isAdLoaded() {
		return getAdManager().getNamedAd(adUnitId) != null;
	}

	final boolean tryShowAd() {
		boolean showed = false;
		// Needs a cached ad and an attached scheduler; otherwise it returns false without
		// scheduling a retry.
		if (isAdLoaded() && scheduler != null) {
			Runnable onAdDismissed = new Runnable() {

				@Override
				public void run() {
					scheduler.onAdDismissed();
				}
			};

			showed = getAdManager().showNamedAdWithCallback(adUnitId, activity,
					onAdDismissed);
			if (showed) {
				finishWithAd();
			} else {
				scheduleRetry();
			}
		}

		return showed;
	}

	private boolean tryRequestAd() {
		if (adSource != null && adSource.isReady()
				&& adSource.show(activity, this)) {
			finishWithAd();
			return true;
		} else {
			return false;
		}
	}

	private void finishWithAd() {
		markFinished();
		scheduler.onAdPresented();
	}

	@Override
	public void showAd() {
		if (preferAd) {
			tryShowAd();
		} else {
			tryRequestAd();
		}
	}

	SplashScheduler scheduler;

	private Handler handler;
	private Continuation onComplete;

	boolean finished;

	@Override
	public void attach(SplashScheduler scheduler) {
		this.scheduler = scheduler;
		// The Handler binds to the calling thread's looper and is used for the retries.
		handler = new Handler();
		boolean absent = adSource == null || !adSource.load(activity, this);

		// An ad already in the cache counts as prepared and overrides a failed own load, so the
		// request is still reported.
		if (isAdLoaded()) {
			scheduler.onAdPrepared();
			absent = false;
		}

		if (absent) {
			scheduler.onAdAbsent();
		} else {
			scheduler.onAdRequested();
		}
	}

	private void scheduleRetry() {
		if (!finished) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The flag is checked again when the retry runs, since showAdOrFallBack may
					// have finished the controller in the meantime.
					if (!finished) {
						tryShowAd();
					}
				}
			}, 1000);
		}
	}

	private void markFinished() {
		finished = true;
	}

	@Override
	public void onClosed(Ad ad) {
		scheduler.onAdDismissed();
	}

	@Override
	public void onFailed(Ad ad) {
		// A failed own load is ignored while a cached ad can still be shown.
		if (!isAdLoaded()) {
			scheduler.onAdAbsent();
		}
	}

	@Override
	public void onLoaded(Ad ad) {
		// With preferAd set and a cached ad present, a load of the own ad adds no event.
		if (!preferAd || !isAdLoaded()) {
			scheduler.onAdPrepared();
		}
	}

	@Override
	public void onLeftApplication(Ad ad) {
	}

	@Override
	public void showAdOrFallBack() {
		// Marking finished first stops any retry that tryShowAd would otherwise schedule during
		// this last attempt.
		markFinished();
		boolean success;
		if (preferAd) {
			success = tryShowAd();
			if (!success) {
				success = tryRequestAd();
			}
		} else {
			success = tryRequestAd();
			if (!success) {
				success = tryShowAd();
			}
		}

		if (!success) {
			scheduler.onAdAbsent();
		}
	}

	@Override
	public void dismiss() {
		if (adSource != null) {
			adSource.destroy();
		}
		onComplete.proceed();
	}
}
