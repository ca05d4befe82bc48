/*
 * Wraps the activity to connect ads with its scheduler. The show methods wrap an Ad, or an
 * AdProvider's ad, in a DirectInterstitialController whose completion either runs a given
 * Continuation or launches an activity class. scheduleAd then registers the presenter with the
 * scheduler and attaches it.
 */
package com.velvanor.android.promo.splash;

import android.app.Activity;

import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdProvider;
import com.velvanor.android.promo.splash.scheduler.AdPresenter;
import com.velvanor.android.promo.splash.scheduler.Continuation;
import com.velvanor.android.promo.splash.scheduler.DirectInterstitialController;

public class SplashLauncher {

	final AdSupportActivity activity;

	public SplashLauncher(AdSupportActivity activity) {
		this.activity = activity;
	}

	private Continuation launchContinuation(
			final Class<? extends Activity> activityClass) {
		return new Continuation() {

			@Override
			public void proceed() {
				// launchActivity starts the class and finishes the splash activity without a
				// transition.
				getActivity().launchActivity(activityClass);
			}
		};
	}

	final AdSupportActivity getActivity() {
		return activity;
	}

	public void showAdThen(final Ad ad, final Continuation onComplete) {
		AdPresenter presenter = new DirectInterstitialController(getActivity(), ad,
				onComplete);
		scheduleAd(presenter);
	}

	public void showAdThenLaunch(final Ad ad,
			final Class<? extends Activity> activityClass) {
		showAdThen(ad, launchContinuation(activityClass));
	}

	public void showSourceThen(final AdProvider src,
			final Continuation onComplete) {
		final Ad ad = src.create();
		showAdThen(ad, onComplete);
	}

	public void showSourceThenLaunch(final AdProvider src,
			final Class<? extends Activity> activityClass) {
		showSourceThen(src, launchContinuation(activityClass));
	}

	public void scheduleAd(final AdPresenter interstitial) {
		// Needs the activity's scheduler to exist. The presenter is registered before attach so
		// that events from attach find it set, and a second, different presenter makes
		// setAdPresenter throw.
		activity.getScheduler().setAdPresenter(interstitial);
		interstitial.attach(getActivity().getScheduler());
	}
}
