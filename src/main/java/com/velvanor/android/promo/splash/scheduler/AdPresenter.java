package com.velvanor.android.promo.splash.scheduler;

/**
 *
 * Makes it possible to show a request-able advertisement like an interstitial ad.
 * To be implemented as the adapter to actual ad request object.  
 * The object is called from a splash activity and makes it present an ad on the activity.
 * 
 *
 */
public interface AdPresenter extends AdStateListener {

	/**
	 * called first to register a <a href="#AdEventListener">AdEventListener</a> which controls the actual timing to present the ad.
	 * <p>The implementer should call one of <a href="#AdEventListener">AdEventListener</a>'s methods
	 * to notify its actual state, as early as possible..</p>
	 * <p>If it's considered that no content is available, for example if it's <i>not supported</i>
	 * on current system or it fails to start requesting ad, the callback is free to call the <a href="#AdEventListener">AdEventListener</a>'s
	 * {@link AdEventListener#onAdAbsent() onAdAbsent}.</p>
	 * <p>At least one of the methods in <a href="#AdPresenter">AdPresenter</a> and those in the <a href="#AdEventListener">AdEventListener</a>
	 * is expected to be called eventually, so the <a href="#AdEventListener">AdEventListener</a> is kept referenced by the <a href="#AdPresenter">AdPresenter</a>.</p>
	 * 
	 * @param scheduler the event listener to be invoked later.
	 */
	void attach(SplashScheduler scheduler);
}
