/*
 * Presenter with no ad: it reports absent on attach and on any forced show, so the scheduler ends
 * by calling dismiss, which runs the continuation.
 */
package com.velvanor.android.promo.splash.scheduler;

public class TimeoutAdController implements AdPresenter {

	@SuppressWarnings("unused")
	private TimeoutAdController() {
	}

	public TimeoutAdController(Continuation onTimeout) {
		this.onTimeout = onTimeout;
	}

	@Override
	public void showAd() {
	}

	private SplashScheduler scheduler;
	private Continuation onTimeout;

	@Override
	public void attach(SplashScheduler scheduler) {
		this.scheduler = scheduler;
		scheduler.onAdAbsent();
	}

	@Override
	public void showAdOrFallBack() {
		scheduler.onAdAbsent();
	}

	@Override
	public void dismiss() {
		onTimeout.proceed();
	}
}
