package playmusic.android.util.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.calronia.CalroNia;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Holds at most one interstitial in each state (loading, prepared, showing) plus an optional
 * fallback ad.
 */
public class MoPubAdController implements com.velvanor.android.a.c {

    private static final String TAG = MoPubAdController.class.getSimpleName();

    private Activity activity;

    private String adUnitId;

    private String beadId;

    MoPubInterstitial loadingAd;

    MoPubInterstitial preparedAd;

    MoPubInterstitial showingAd;

    CalroNia beadAd;

    public MoPubAdController(Activity activity, String adUnitId, String beadId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.beadId = beadId;
    }

    // Logging is disabled.
    final void log(String message) {
    }

    /**
     * Shows the prepared MoPub ad, otherwise falls back to the other ad. The fallback is dropped
     * if it also fails to show. A prepared ad is used only once.
     */
    @Override
    public boolean a() {
        boolean adPresent = false;
        log("present " + this.preparedAd);
        if (this.preparedAd != null) {

            if (showingAd != null) {
                showingAd.destroy();
            }
            log("showing interstitial");
            adPresent = preparedAd.show();
            log("shown=" + adPresent);
            if (adPresent) {
                showingAd = preparedAd;
            } else {
                preparedAd.destroy();
            }
            preparedAd = null;
        }
        if (!adPresent && beadAd != null) {
            log("showing bead");

            adPresent = beadAd.show(activity);
            log("shown=" + adPresent);
            if (!adPresent) {
                beadAd.dispose();
                beadAd = null;
            }
        }
        return adPresent;
    }

    /**
     * Always returns true. The fallback ad is set up before the MoPub load starts, so a failed
     * load can still report success when the fallback exists.
     */
    @Override
    public boolean a(final com.velvanor.android.a.d callback, Activity activity) {
        log("prepare");

        // BeAD
        if (!TextUtils.isEmpty(beadId)) {
            log("initializing bead:beadId=" + beadId);
            beadAd = CalroNia.create(beadId, 0);
            beadAd.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.c();
                }
            });
            beadAd.bind(activity);
        }
        MoPubInterstitial loadingAd = new MoPubInterstitial(activity, adUnitId);
        loadingAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                log("cliecked:" + interstitial);
                interstitial.destroy();
                if(showingAd == interstitial) {
                    showingAd = null;
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                log("dismissed:" + interstitial);
                interstitial.destroy();

                if(showingAd == interstitial) {
                    showingAd = null;
                }
                callback.c();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                log("failed:" + interstitial + ", errorCode=" + errorCode);
                interstitial.destroy();
                if (interstitial == MoPubAdController.this.loadingAd) {
                    MoPubAdController.this.loadingAd = null;
                }

                if (beadAd != null) {
                    callback.a();
                } else {
                    callback.b();
                }

            }

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                MoPubAdController.this.loadingAd = null;
                preparedAd = interstitial;

                log("onReceiveAd");
                callback.a();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }
        });

        this.loadingAd = loadingAd;
        loadingAd.load();

        return true;
    }

    /**
     * Cancels only the ads still loading; a prepared or showing ad is kept.
     */
    @Override
    public void b() {
        log("cancelLoading " + this.preparedAd);

        if (loadingAd != null) {
            loadingAd.destroy();
        }
        loadingAd = null;

        if (beadAd != null) {
            beadAd.dispose();
            beadAd = null;
        }
    }

    public void destroyAll() {
        if (loadingAd != null) {
            log("destroying loadingAd");
            loadingAd.destroy();
            loadingAd = null;
        }
        if (preparedAd != null) {
            log("destroying preparedAd");
            preparedAd.destroy();
            preparedAd = null;

        }
        if (showingAd != null) {
            log("destroying showingAd");
            showingAd.destroy();
            showingAd = null;

        }
        if (beadAd != null) {
            beadAd.dispose();
            beadAd = null;
        }
    }
}
