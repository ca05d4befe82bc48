/*
 * Singleton that shows an ad when the user asks to leave, and falls back to a confirm dialog.
 * configure (or a setup method) stores the activity and two providers. preload fills the primary
 * and secondary slots from those providers. requestExit tries the primary slot, then the secondary
 * slot, then the dialog. The dismiss action of a shown ad decides between exit, cancel or the
 * dialog, and choosing cancel in the dialog refills the slots through preload. getActivity is null
 * until configure or a setup method has run.
 */
package com.velvanor.android.ads.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.velvanor.android.ads.mediation.AdMobProvider;
import com.velvanor.android.cache.SingleAdCache;
import com.velvanor.android.flow.AdController;
import com.velvanor.resources.StringResources;

public class ExitGuard {

	private static ExitGuard instance = new ExitGuard();

	private ExitGuard() {
		// nop
	}

	public static ExitGuard instance() {
		return instance;
	}

	/**
	 * Returns null when the provider is null, when it provides null, or when load reports false;
	 * otherwise returns the source to store in a slot.
	 */
	private AdSource resolveSource(AdSourceProvider provider) {
		if (provider == null) {
			return null;
		}

		AdSource source = provider.provide();
		if (source == null) {
			return null;
		}

		boolean cached = source.load(getActivity(), new AdLoadListener() {

			@Override
			public void onReceived(AdSource ad) {
				log("onReceiveAd: " + ad);
			}

			@Override
			public void onFailed(AdSource ad) {
				log("onFailedToReceiveAd: " + ad);
				// A failed load empties whichever slot holds this exact source, so the next
				// preload asks its provider again; a source held in neither slot is ignored.
				if (primarySource == ad) {
					primarySource = null;
				} else if (secondarySource == ad) {
					secondarySource = null;
				}
			}
		});

		// A source whose load returned false is destroyed and not kept, so preload will try again
		// on its next call.
		if (!cached) {
			destroySource(source);
		}
		return cached ? source : null;

	}
	
	private void destroySource(AdSource source){
		if(source != null){
			source.destroy();
		}
	}

	private void log(String message) {
		if (enabled)
			Log.d(tag, message);
	}

	/**
	 * Returns true only when ad is non-null, available, and its own show returns true; requestExit
	 * then clears the slot that was used.
	 */
	private boolean tryShow(AdSource ad, final ExitCallback callback) {
		log("present " + ad + " " + (ad == null ? "" : ad.isAvailable()));
		boolean result = ad != null && ad.isAvailable();
		if (result) {
			result = ad.show(getActivity(), new AdDismissListener() {

				@Override
				public void onDismissed(AdSource ad, ExitAction action) {
					// Its slot was cleared at show, so the used ad is released here.
					destroySource(ad);
					// A null action is treated as Unknown, which leads to the confirm dialog.
					ExitAction action_ = action == null ? ExitAction.Unknown : action;
					switch (action_) {
						case Cancel:
							callback.cancel();
							break;
						case Exit:
							callback.exit();
							break;
						case Unknown:
							promptExit(callback);
							break;
						default:
							break;
					}
				}

			});

		}
		return result;
	}

	final void promptExit(final ExitCallback callback) {
		showExitDialog(callback);
	}

	private void showExitDialog(final ExitCallback callback) {

		// Not cancelable, so the dialog closes only through its two buttons.
		new AlertDialog.Builder(getActivity()).setMessage(StringResources.calronia_confirm_message).setCancelable(false).setPositiveButton(StringResources.calronia_button_exit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				callback.exit();
			}
		}).setNegativeButton(StringResources.calronia_button_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancel keeps the app open, so any empty slots are refilled before the callback
				// runs.
				preload();
				callback.cancel();
			}
		}).show();
	}

	final Activity getActivity() {
		return activity;
	}

	/**
	 * The secondary provider builds a new InterstitialAdapter each time preload finds the
	 * secondary slot empty.
	 */
	public void setupInterstitial(Activity activity, AdSourceProvider primary, final AdController controller) {
		configure(activity, primary, new AdSourceProvider() {

			@Override
			public AdSource provide() {
				return new InterstitialAdapter(controller);
			}
		});
	}

	/**
	 * The secondary provider returns the same popup on every call, so that one instance fills the
	 * slot again after each use.
	 */
	public void setupPopup(Activity activity, AdSourceProvider primary, final PopupAdapter popup) {
		configure(activity, primary, new AdSourceProvider() {

			@Override
			public AdSource provide() {
				return popup;
			}
		});
	}

	/**
	 * Only stores references; no ad is loaded until preload runs.
	 */
	public void configure(Activity activity, AdSourceProvider primary, AdSourceProvider secondary) {
		this.activity = activity;
		this.primaryProvider = primary;
		this.secondaryProvider = secondary;
	}

	/**
	 * The primary source loads an AdMob unit by id, and the secondary source shows the ad held in
	 * the cache.
	 */
	public void setupLoader(Activity activity, String adUnitId, SingleAdCache cache) {
		setupPopupByName(activity, adUnitId, new PopupAdapter(cache));
	}

	public void setupPopupByName(Activity activity, String adUnitId, PopupAdapter popup) {
		setupPopup(activity, new LoaderAdSourceProvider(new AdMobProvider(adUnitId)), popup);
	}

	public void requestExit(ExitCallback callback) {
		// A null callback is replaced by the default one, which finishes the activity on exit and
		// does nothing on cancel.
		if (callback == null) {
			requestExit(defaultCallback);
		} else if (tryShow(primarySource, callback)) {
			primarySource = null;
		} else if (tryShow(secondarySource, callback)) {
			secondarySource = null;
		} else {
			promptExit(callback);
		}
	}

	public void preload() {
		// Only empty slots are filled, so an ad that is already loaded is kept across calls.
		if (primarySource == null) {
			primarySource = resolveSource(primaryProvider);
		}

		if (secondarySource == null) {
			secondarySource = resolveSource(secondaryProvider);
		}
	}
	
	/**
	 * Destroys and clears both slots; the providers and activity stay set, so preload can fill the
	 * slots again.
	 */
	public void release(){
		destroySource(primarySource);
		primarySource = null;
		destroySource(secondarySource);
		secondarySource = null;
	}

	/**
	 * Public flag that gates debug logging; it is false by default.
	 */
	public boolean enabled;

	private final String tag = "ExitGuard";
	private Activity activity;

	private ExitCallback defaultCallback = new ExitCallback() {

		@Override
		public void exit() {
			getActivity().finish();
		}

		@Override
		public void cancel() {
			// do nothing
		}
	};
	
	private AdSourceProvider primaryProvider;
	private AdSourceProvider secondaryProvider;

	/**
	 * Package-private slots; null means empty.
	 */
	AdSource primarySource;
	AdSource secondarySource;

}
