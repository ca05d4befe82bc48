/*
 * Prepares one pending ad for a host and shows it on request: either a rating dialog or an
 * interstitial. prepareAd picks the kind, builds an AdPresenter (a TimedAd for the built-in kinds)
 * and keeps it in pendingAd. Async loads fill the presenter later, and a failure clears it only if
 * it is still pending. showPendingAd runs it once when ready, and the host hears dismissal through
 * onDismiss. Interstitials come from the configured AdProvider, else from a Middleflip request,
 * and a "never" answer is stored in private shared preferences and stops further rating dialogs.
 */
package com.velvanor.android.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.velvanor.android.ads.AdError;
import com.velvanor.android.ads.AdListener;
import com.velvanor.android.ads.AdShowOptions;
import com.velvanor.android.ads.InterstitialAd;
import com.velvanor.android.ads.ShowStyle;
import com.velvanor.android.ads.request.AdRequestWrapper;
import com.velvanor.android.flurry.ads.AdSpaces;
import com.velvanor.android.ads.mediation.Ad;
import com.velvanor.android.ads.mediation.AdLoadListener;
import com.velvanor.android.ads.mediation.AdMobInterstitial;
import com.velvanor.android.ads.mediation.AdMobProvider;
import com.velvanor.android.ads.mediation.AdProvider;
import com.velvanor.android.ads.mediation.AdShowListener;
import com.velvanor.android.ads.mediation.FlurryAdProvider;
import com.velvanor.android.ads.mopub.MoPubProvider;

public class EvaluationManager {
	private static final String KEY_DISABLED = "disabled";
	/**
	 * Every path except adListener uses the host without a null check, so it must be set.
	 */
	EvaluationHost host;
	/**
	 * Set only when the host also implements TypedHost; null means the manager chooses the ad type
	 * itself.
	 */
	private TypedHost typedHost;
	private AdProvider adSource;

	private DialogText dialogText;
	/**
	 * The single prepared presenter; replaced by prepareAd, and cleared by showPendingAd, cancelAd
	 * or a failed load of that same presenter.
	 */
	AdPresenter pendingAd;

	private EvaluationManager() {}
	
	public EvaluationManager(EvaluationHost host) {
		bind(createDefaultSource(), host);
	}
	
	public EvaluationManager(String adMobUnitId, EvaluationHost host) {
		bind(new AdMobProvider(adMobUnitId), host);
	}
	
	public EvaluationManager(AdProvider adProvider, EvaluationHost host) {
		bind(adProvider, host);
	}
	
	private void bind(AdProvider adSource, EvaluationHost host) {
		this.adSource = adSource;
		this.host = host;
		if (host instanceof TypedHost) {
			typedHost = (TypedHost)host;
		}
	}
	
	/**
	 * Flurry provider created on first need, so later fallbacks skip resolving the ad space again.
	 */
	FlurryAdProvider fallbackSource;
	
	/**
	 * Given to each presenter's show; forwards dismissal to the host when one is set.
	 */
	private DismissListener adListener = new DismissListener() {
		
		@Override
		public void onDismiss() {
			if (host != null) {
				host.onDismiss();
			}
		}
	};
	
	
	
	private TimedAd fetchFromSource(final Ad ad) {
		// Starts empty so prepareAd keeps it while the load runs; onLoaded then stores the show
		// step and stamps the time.
		final TimedAd loading = TimedAd.createEmpty();

		if (!ad.load(getActivity(), new AdLoadListener() {
			
			@Override
			public void onLoaded(final Ad ad) {
				loading.load(new Runnable() {
					
					@Override
					public void run() {
						tryShow(ad);
					}
				});	
			}
			
			@Override
			public void onFailed(Ad ad) {
				// Compared by identity so a late failure does not clear a newer presenter that
				// replaced this one.
				if (pendingAd == loading) {
					pendingAd = null;
					Log.d("Middleflip", "unable to retrieve interstitial");
				}
			}
		})) {
			// The ad refused to start loading, so no presenter is made and requestInterstitial
			// tries the Middleflip request.
			return null;
		}

		// Cancelling the presenter destroys the ad.
		loading.setDismissAction(new Runnable() {
			
			@Override
			public void run() {
				ad.destroy();
			}
		});

		return loading;
	}
	
	final void tryShow(Ad ad) {
		if (!ad.show(getActivity(), new AdShowListener() {
			
			@Override
			public void onLeftApplication(Ad ad) {
			}
			
			@Override
			public void onClosed(Ad ad) {
				host.onDismiss();
			}
		})) {
			// If the ad cannot show, the host is told at once that it was dismissed, so it does
			// not wait for a close callback.
			host.onDismiss();
		}
	}
	
	/**
	 * Sources are tried in order: the AdMob unit id string resource, then MoPub, then Flurry. Each
	 * call makes a fresh ad, and a null result sends requestInterstitial to the Middleflip path.
	 */
	private AdProvider createDefaultSource() {		
		return new AdProvider() {
			
			@Override
			public Ad create() {
				Ad ad = null;
				String adUnitId = ResourceUtil.getStringOrDefault(getActivity(), "admob_interstitial_unit_id_midl", null);
				if (!TextUtils.isEmpty(adUnitId)) {
					ad = new AdMobInterstitial(adUnitId);
				}
				else {
					String mopubId = ResourceUtil.getStringOrDefault(getActivity(), "mopub_interstitial_unit_id_midl", null);
					if (!TextUtils.isEmpty(mopubId)) {
						ad = new MoPubProvider(mopubId).create();
					}
					else {
						if (fallbackSource != null) {
							ad = fallbackSource.create();
						}
						else {
							String flurrySpace = AdSpaces.resolveInterstitialSpace(getActivity());
							if (!TextUtils.isEmpty(flurrySpace)) {
								fallbackSource = new FlurryAdProvider(flurrySpace);
								ad = fallbackSource.create();
							}
						}
					}
				}
				
				return ad;
			}
		};
	}
	
	/**
	 * Returns null when no request can be built; otherwise the presenter stays empty until
	 * onReceiveAd sets a show step that displays the interstitial as an overlay.
	 */
	private TimedAd requestMiddleflipAd() {
		AdRequestWrapper request = AdRequestWrapper.newAdRequest(getActivity(), com.velvanor.android.ads.request.AdType.Middleflip);
		if (request == null) {
			Log.d("Middleflip", "newAdRequest() returned null" );
			return null;
		}
		
		final TimedAd timedAd = TimedAd.createEmpty();
		final InterstitialAd interstitial = new InterstitialAd(getActivity());
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onReceiveAd(final InterstitialAd ad) {
				timedAd.load(new Runnable() {
					
					@Override
					public void run() {
						ad.show(new AdShowOptions(ShowStyle.OVERLAY));
					}
				});
			}
			
			@Override
			public void onPresentScreen(InterstitialAd ad) {
			}
			
			@Override
			public void onLeaveApplication(InterstitialAd ad) {
				// Leaving the app ends the ad for the host just as a dismiss does.
				host.onDismiss();
			}
			
			@Override
			public void onFailedToReceiveAd(InterstitialAd ad, AdError error) {
				if (pendingAd == timedAd) {
					pendingAd = null;
				}
				Log.d("Middleflip", "unable to retrieve: " + error.getDescription() );
			}
			
			@Override
			public void onDismissScreen(InterstitialAd ad) {
				host.onDismiss();
			}
		});
		
		interstitial.loadAd(request);
		
		// Cancel destroys the interstitial, even one still loading.
		timedAd.setDismissAction(new Runnable() {
			
			@Override
			public void run() {
				interstitial.destroy();
			}
		});
		
		return timedAd;
	}
	
	public Activity getActivity() {
		return host.getActivity();
	}
	
	public boolean setDisabled(boolean value) {
		// commit writes synchronously and returns whether the write succeeded.
		return getPreferences().edit().putBoolean(KEY_DISABLED, value).commit();
	}
	

	public AdProvider getAdSource() {
		return adSource;
	}
	
	public DialogText getDialogText() {
		// Loaded from the activity's resources once, then cached; setDialogText(null) makes the
		// next call reload.
		if (dialogText == null) {
			dialogText = DialogText.fromContext(getActivity());
		}
		return dialogText;
	}
	

	public SharedPreferences getPreferences() {
		return getActivity().getSharedPreferences("appevaluation", Context.MODE_PRIVATE);
	}

	public boolean isDisabled() {
		return getPreferences().getBoolean(KEY_DISABLED, false);
	}
	
	public void prepareAd() {
		// An ad still loading or loaded and not stale is kept; only stale or missing ones are
		// replaced, a stale one after it is cancelled.
		if (pendingAd != null && (pendingAd.isEmpty() || pendingAd.isReady())) {
			return;
		}

		cancelAd();

		AdType adType = null;
		
		if (typedHost != null) {
			adType = typedHost.getAdType();
		}

		// Without a host choice, the rating dialog is possible only when it is not disabled and
		// the text is not the defaults marker. Then Math.random() in [0,1) picks the dialog half
		// the time, else an interstitial.
		if (adType == null) {
			boolean evaluation = false;
			if (canEvaluate()) {
				evaluation = Math.random() >= 0.5;
			}

			adType = evaluation ? AdType.AppEvaluation : AdType.InterstitialAd;

		}
		
		assert(adType != null);

		AdPresenter ap = null;
		
		switch (adType) {
		case InterstitialAd:
			ap = requestInterstitial();
			break;
			
		case AppEvaluation:
			ap = createEvaluationDialog();
			break;
			
		case ApplicationCustom:
			// Reachable only with a typed host, since the manager's own choice is never
			// ApplicationCustom.
			ap = typedHost.createCustomAd();
			break;
		}

		// May be null when no ad source worked; showPendingAd then returns false.
		pendingAd = ap;
	}
	
	public boolean canEvaluate() {
		// So setDialogText(DialogText.getDefaults()) turns the rating dialog off without touching
		// the stored flag.
		return !isDisabled() && getDialogText() != DialogText.getDefaults();
	}

	public void cancelAd() {
		if (pendingAd != null) {
			pendingAd.cancel();
		}
		
		pendingAd = null;
	}

	public boolean showPendingAd() {
		// Clearing after show makes each presenter show at most once; false tells the caller that
		// nothing was shown and that no dismissal will come from here.
		if (pendingAd != null && pendingAd.isReady()) {
			pendingAd.show(adListener);
			pendingAd = null;
			return true;
		}
		else {
			return false;
		}
	}
	
	private TimedAd createEvaluationDialog() {
		DialogText dt = getDialogText();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Not cancelable, so the dialog closes only through one of its three buttons, each of
		// which reports dismissal to the host.
		final AlertDialog dialog = builder
		.setCancelable(false)
		.setMessage(dt.message)
		.setPositiveButton(dt.evaluateLabel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The rating is reported before the dismissal.
				host.onRate();
				host.onDismiss();
			}
		})
		.setNegativeButton(dt.neverLabel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored before dismissal so that canEvaluate and the show-time check see it.
				setDisabled(true);
				host.onDismiss();
			}
		})
		.setNeutralButton(dt.laterLabel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				host.onDismiss();
			}
		})
		.create();
	

		// Ready at once; with no dismiss action, cancel leaves the dialog alone, and after an hour
		// prepareAd replaces it.
		return TimedAd.createLoaded(new Runnable() {
			
			@Override
			public void run() {
				// Checked again at show time, since the user may have chosen "never" after the
				// dialog was prepared; the host still hears the dismissal.
				if (isDisabled()) {
					host.onDismiss();
					return;
				}

				dialog.show();
			}
		});

	}


	private AdPresenter loadConfiguredAd() {
		Ad ad = null;
		if (adSource != null) {
			ad = adSource.create();
		}

		// null when there is no source, the source makes no ad, or the ad refuses to load.
		return ad != null ? fetchFromSource(ad) : null;
	}

	private AdPresenter requestInterstitial() {
		AdPresenter ad = loadConfiguredAd();
		if (ad == null) {
			ad = requestMiddleflipAd();
		}
		
		return ad;
	}

	public void setDialogText(DialogText dialogText) {
		this.dialogText = dialogText;
	}
}
