/*
 * Decides when the splash ends by combining a time-driven phase with the ad state reported by one
 * AdPresenter. start posts phase changes at canPresentDelayMs and shouldStartDelayMs, and an ad
 * request posts a later fallback phase. Each phase change and most ad events call advance, which
 * asks the presenter to show the ad, to force it, or to dismiss and continue. start must run
 * before any onAdRequested, since that uses the handler created there.
 */
package com.velvanor.android.promo.splash.scheduler;

import android.os.Handler;
import android.util.Log;

public class SplashScheduler implements AdEventListener {

	public SplashScheduler() {
		this(1000, 2000, 5000);
	}

	public SplashScheduler(int canPresentDelayMs, int shouldStartDelayMs,
			int fallbackDelayMs) {
		this.canPresentDelayMs = canPresentDelayMs;
		this.shouldStartDelayMs = shouldStartDelayMs;
		this.fallbackDelayMs = fallbackDelayMs;
	}

	private SplashPhase phase = SplashPhase.ShowSplashImage;
	private AdState adState = AdState.Unknown;

	private Runnable canPresentTask = new Runnable() {

		@Override
		public void run() {
			setPhase(SplashPhase.CanPresentAd);
		}
	};

	private Runnable shouldStartTask = new Runnable() {

		@Override
		public void run() {
			setPhase(SplashPhase.ShouldStartMainActivityIfNoAdAvailable);
		}
	};

	// posted once the ad is requested, to force a decision after the fallback delay.
	private Runnable fallbackTask = new Runnable() {

		@Override
		public void run() {
			setPhase(SplashPhase.ShouldStartMainActivityIfNoAdPresented);
		}
	};

	private static final String TAG = "SplashActivityScheduler";

	/**
	 * Checks run in order, so ending wins over forcing the ad, which wins over a plain show. Each
	 * branch needs a presenter, and MainActivityStarted makes later calls do nothing.
	 */
	private void advance() {
		Log.d(TAG, "check " + phase + " " + adState);
		if (phase == SplashPhase.MainActivityStarted) {
			// already started; nothing to do
		} else if (shouldStartMainActivity() && adPresenter != null) {
			Log.d(TAG, "startMainActivity");
			phase = SplashPhase.MainActivityStarted;
			adPresenter.dismiss();
		} else if (shouldPresentInterstitialNow() && adPresenter != null) {
			Log.d(TAG, "presentInterstitialAdRightNow");
			adPresenter.showAdOrFallBack();
		} else if (shouldPresentIfAvailable() && adPresenter != null) {
			Log.d(TAG, "presentInterstitialAdIfAvailable");
			adPresenter.showAd();
		}
	}

	/**
	 * Ends after a dismissal, or when the ad is absent once the phase is past CanPresentAd; with
	 * default timings, an absent ad ends the splash at 2000 ms.
	 */
	private boolean shouldStartMainActivity() {
		boolean shouldStart = false;
		switch (adState) {
		case Dismissed:
			shouldStart = true;
			break;
		case Absent:
			if (phase == SplashPhase.ShouldStartMainActivityIfNoAdAvailable
					|| phase == SplashPhase.ShouldStartMainActivityIfNoAdPresented) {
				shouldStart = true;
			}
			break;
		default:
			break;
		}
		return shouldStart;
	}

	private boolean shouldPresentInterstitialNow() {
		boolean shouldPresentNow = false;
		switch (adState) {
		case Dismissed:
		case Presented:
		case Absent:
			break;
		default:
			// Only the last timed phase forces a show of an ad that is unknown, requested or
			// prepared.
			if (phase == SplashPhase.ShouldStartMainActivityIfNoAdPresented)
				shouldPresentNow = true;
			break;
		}
		return shouldPresentNow;
	}

	private boolean shouldPresentIfAvailable() {
		boolean shouldPresentInterstitial = false;
		switch (adState) {
		case Dismissed:
		case Presented:
		case Absent:
			break;
		default:
			// From CanPresentAd on, an ad not yet shown or ruled out is offered each time advance
			// runs.
			if (phase != SplashPhase.ShowSplashImage)
				shouldPresentInterstitial = true;
			break;
		}
		return shouldPresentInterstitial;
	}

	private int canPresentDelayMs;
	private int shouldStartDelayMs;
	private int fallbackDelayMs;

	@Override
	public void onAdAbsent() {
		adState = AdState.Absent;
		advance();
	}

	protected void setPhase(SplashPhase newPhase) {
		// Phases only move forward by ordinal; an older or equal phase still triggers advance.
		if (phase.ordinal() >= newPhase.ordinal()) {
			// ignore
			advance();
		} else {
			Log.d(TAG, "onNewPhase " + newPhase);
			phase = newPhase;
			advance();
		}
	}

	private AdPresenter adPresenter;

	public void setAdPresenter(AdPresenter presenter) {
		if (adPresenter != null) {
			if (adPresenter != presenter) {
				throw new IllegalStateException(
						"adPresenter cannot be modified once assigned");
			}
		} else {
			adPresenter = presenter;
			advance();
		}
	}

	@Override
	public void onAdRequested() {
		// The fallback delay counts from the request, so with defaults the show is forced 5000 ms
		// after it; no advance runs here.
		handler.postDelayed(fallbackTask, fallbackDelayMs);
		adState = AdState.Requested;
	}

	@Override
	public void onAdPrepared() {
		adState = AdState.ProbablyPrepared;
		advance();
	}

	@Override
	public void onAdPresented() {
		adState = AdState.Presented;
		advance();
	}

	@Override
	public void onAdDismissed() {
		adState = AdState.Dismissed;
		advance();
	}

	private Handler handler;

	public void start() {
		handler = new Handler();
		handler.postDelayed(canPresentTask, canPresentDelayMs);
		handler.postDelayed(shouldStartTask, shouldStartDelayMs);
	}
}
