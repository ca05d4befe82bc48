/*
 * Manages up to three kinds of ad across this activity's lifecycle: a banner found by id in
 * onStart and loaded on each start, a secondary ad view inflated in onCreate for the video play
 * dialog and handed out through NativeAdHost, and a float ad driven by AdManager. Ad views are
 * loaded and destroyed only when they are an AdMob AdView or a MoPubView. onResume shows the float
 * ad after a finished video, and onDestroy stops the manager and destroys both views before super
 * runs.
 */
package playmusic.android.activity.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.mopub.mobileads.MoPubView;
import com.ya1968ma.yasp.android.R;

import playmusic.android.app.AppHooks;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.fragment.ads.NativeAdHost;
import playmusic.android.util.ActivityUtil;
import playmusic.android.util.AdLifecycle;
import playmusic.android.util.AdManager;

public class BannerAdActivity extends SherlockFragmentActivity implements NativeAdHost {
    @SuppressWarnings("unused")
    private static final String TAG = BannerAdActivity.class.getSimpleName();
    /**
     * Looked up again on every onStart; it is null when the layout has no admob_adview, and then
     * loading does nothing.
     */
    protected View bannerAdView;
    /**
     * Null unless onCreate chose float ads; every use checks for null.
     */
    protected AdManager adManager;
    protected AdLifecycle adHelper = new AdLifecycle(this);
    
    /**
     * Ad view for the video play dialog.
     * support AdMob, MoPub
     */
    protected View secondaryAdView;
    
    /**
     * Reloads whatever secondary view exists: an AdView gets a fresh request, a MoPubView is
     * loaded only when preplay_mediation_id is non-empty, and null or other types are skipped.
     * refreshNativeAd calls this, so a refresh reuses the same view.
     */
    private void loadSecondaryAd() {
        if (secondaryAdView != null) {
            if (secondaryAdView instanceof AdView) {
                AdView adView = (AdView) secondaryAdView;
                adView.loadAd(new AdRequest.Builder().build());
            } else if (secondaryAdView instanceof MoPubView) {
                MoPubView adView = (MoPubView) secondaryAdView;
                String adUnitId = getString(R.string.preplay_mediation_id);
                if (!TextUtils.isEmpty(adUnitId)) {
                    adView.setAdUnitId(adUnitId);
                    adView.loadAd();
                }
            }
        }
    }

    protected void destroyBannerAd() {
        if (bannerAdView instanceof AdView) {
            ((AdView) bannerAdView).destroy();
        } else if (bannerAdView instanceof MoPubView) {
            ((MoPubView) bannerAdView).destroy();
        }
    }
    
    protected void initNativeAdView() {
        if (ActivityUtil.isDialogAdEnabled(this)) {
            // Inflated with no parent, so it is not attached here; hosts get it through
            // getSecondaryAdView. When dialog ads are off it stays null.
            secondaryAdView = getLayoutInflater().inflate(R.layout.element_video_play_dialog_ad, null, false);
            loadSecondaryAd();
        }
    }

    protected void initInMobi() {
        String inmobiAppId = getString(R.string.video_list_native_ad_id);
        if (!TextUtils.isEmpty(inmobiAppId)) {
            InMobi.initialize(this, inmobiAppId);
        }
    }

    protected void destroyNativeAd() {
        if (secondaryAdView instanceof AdView) {
            ((AdView) secondaryAdView).destroy();
        } else {
            if (secondaryAdView instanceof MoPubView) {
                ((MoPubView) secondaryAdView).destroy();
            }
        }
        
        // Cleared so getSecondaryAdView returns null once the view is destroyed.
        secondaryAdView = null;
    }
    
    @Override
    public View getSecondaryAdView() {
        return secondaryAdView;
    }
    
    @Override
    public void refreshNativeAd() {
        loadSecondaryAd();
    }

    protected void loadBannerAd() {
        if (bannerAdView != null) {
            if (!ActivityUtil.isBannerEnabled(this)) {
                // GONE rather than INVISIBLE, so a disabled banner takes no layout space.
                bannerAdView.setVisibility(View.GONE);
            } else {
                String mediationId = getString(R.string.mediation_id);
                if (bannerAdView instanceof AdView) {
                    AdView adView = (AdView) bannerAdView;
                    adView.loadAd(new AdRequest.Builder().build());
                } else if (bannerAdView instanceof MoPubView) {
                            MoPubView adView = (MoPubView) bannerAdView;
                            adView.setAdUnitId(mediationId);
                            adView.loadAd();
                }
            }
        }
    }

    /**
     * Starts the float ad manager when this activity shows float ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        boolean showFloatAd = this instanceof VideoPlayActivity;
        boolean adFloatDisabled = !getResources().getBoolean(R.bool.capabilities__video_play_activity_ad);
        if (adFloatDisabled) {
            showFloatAd = !showFloatAd;
        }
        if (showFloatAd) {
            // The float manager is created and started only here, so adManager stays null on
            // screens without float ads.
            boolean preferBead = getResources().getBoolean(R.bool.prefer_bead_middleflip);
            adManager = new AdManager(this, preferBead);
            adManager.start();
        }

        initNativeAdView();
        initInMobi();
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.stop();
        }
        destroyBannerAd();
        destroyNativeAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assumes the Application implements AppHooks; any other Application throws
        // ClassCastException here.
        AppHooks app = (AppHooks)getApplication();
        if (app.isVideoPlayFinished()) {
            if (adManager != null) {
                // After a video finished the float ad shows 1000 ms later and the flag is cleared;
                // only a screen with float ads does this.
                adManager.scheduleAd(new AdResumeRunnable(this), 1000);
                app.setVideoPlayFinished(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        adHelper.start();
        // Looked up after super.onStart, and so after the subclass set its content in onCreate;
        // findViewById before that would return null.
        bannerAdView = findViewById(R.id.admob_adview);
        loadBannerAd();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        adHelper.stop();
    }
}
