/*
 * Base Application that sets up the ad, proxy, provider and analytics services in a fixed order in
 * onCreate, and serves activities through AppHooks. Those hooks choose the start fragment, prepare
 * the exit ads, decide whether an exit ad is shown or the activity is finished, and hold back ad
 * overlays while the network lock flag is set. Fields are shared between calls: proxyServer feeds
 * getProxyUri and getCacheManager, beadAd and exitInterstitial are set in initAds and read by
 * showInterstitialAd and endSession, and adSkipped is read by LockCheckTask.
 */
package playmusic.android.util.ads;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import app.calronia.CalroNia;
import com.velvanor.android.f.a.LibrarySettingsBuilder;
import com.velvanor.android.core.CoreConfig;
import com.velvanor.android.core.CoreService;
import com.velvanor.android.core.cache.CacheManager;
import com.velvanor.android.flow.AdController;
import com.velvanor.android.homeiconad.sgapi.SGHomeIconAdView;
import com.velvanor.android.adsetting.AdSetting;
import com.velvanor.android.adsetting.store.AdSettings;
import com.velvanor.android.adsetting.store.FlipType;
import com.velvanor.core.debug.Diagnostics;
import com.ya1968ma.yasp.android.R;

import common.ads.admob.AdmobInterstitial;
import common.analytics.AnalyticsConfig;
import common.analytics.AnalyticsHub;
import common.analytics.AnalyticsTracker;
import common.analytics.impl.flurry.FlurryAnalytics;
import playmusic.android.app.AppHooks;
import playmusic.android.app.FragmentEntry;
import playmusic.android.fragment.DashboardFragment;
import playmusic.android.fragment.TopDashboardFragment;
import playmusic.android.fragment.ErrorDialog;
import playmusic.android.provider.AccountProvider;
import playmusic.android.provider.ContextProvider;
import playmusic.android.provider.DefaultProvider;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.util.ActivityUtil;
import playmusic.android.util.CacheSettings;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.UserAccount;

public abstract class AdBaseApplication extends Application implements
        AppHooks, AdsEnabledProvider {

    private static final String TAG = AdBaseApplication.class.getSimpleName();

    private CoreService proxyServer;
    private CoreConfig proxyConfig;

    /**
     * Set when showAdOverlay runs while the network is locked, so LockCheckTask can replay the
     * overlay once its check passes; nothing here resets it to false.
     */
    protected boolean adSkipped;
    private boolean dashboardPending;
    /**
     * Loopback host used both to create the proxy server and to build its URI, so the two always
     * agree.
     */
    private String proxyHost = "127.0.0.1";
    private CalroNia beadAd = null;

    /**
     * One loader per application, so update prompts and interstitials share a single TaskQueue and
     * appear one at a time.
     */
    private AdLoader adLauncher = new AdLoader();
    private AnalyticsTracker primaryAnalytics;
    private AnalyticsTracker analytics;
    private AdmobInterstitial exitInterstitial;

    private boolean videoPlayFinished;

    @Override
    public FragmentEntry getStartFragment() {
        // A resource flag picks the dashboard: the top variant gets an empty bundle, and the other
        // gets flags plus the layout to inflate.
        final boolean useTopFragment = getResources().getBoolean(
                R.bool.capabilities__use_top_fragment);
        Bundle args = new Bundle();
        FragmentEntry topFragment;
        if (useTopFragment) {
            topFragment = new FragmentEntry(TopDashboardFragment.class, args);
        } else {
            args.putBoolean("useFragment", true);
            args.putBoolean("setTitle", true);
            args.putInt("layout", R.layout.fragment_dashboard2);
            topFragment = new FragmentEntry(DashboardFragment.class, args);
        }
        return topFragment;
    }

    @Override
    public void initAds(Activity activity) {
        // Returning here leaves exitInterstitial and beadAd null, so showInterstitialAd later just
        // finishes the activity.
        if (!ActivityUtil.isCalroNiaEnabled(activity)) {
            return;
        }
        String exitUnitId = getString(R.string.admob_interstitial_unit_id_exit);
        String beadExitId = getString(R.string.bead_exit_id);

        // An empty AdMob unit id skips the AdMob exit ad entirely; the other exit id is still
        // handed to its init call.
        if (!TextUtils.isEmpty(exitUnitId)) {
            exitInterstitial = AdmobInterstitial.getInstance();
            AdController adController = AdController.getInstance();
            exitInterstitial.init(activity, exitUnitId, adController, beadExitId);
            exitInterstitial.load();
        }

        if (!TextUtils.isEmpty(beadExitId)) {
            beadAd = CalroNia.create(beadExitId);
            beadAd.bind(activity);
        }
    }

    @Override
    public void checkLogin(FragmentActivity activity) {
        // The dialog appears only when login is required and there is no stored account, or its
        // user id or password is empty.
        if (ActivityUtil.isLoginRequired(activity)) {
            UserAccount acct = CacheSettings.getUserAccount(activity);
            if (acct == null || TextUtils.isEmpty(acct.userId)
                    || TextUtils.isEmpty(acct.password)) {
                ErrorDialog.newInstance().show(activity.getSupportFragmentManager(),
                        "dialog");
            }
        }
    }

    /**
     * Set by the player when a video finished, so the next screen shows its float ad
     * (BannerAdActivity.onResume).
     */
    @Override
    public void setVideoPlayFinished(boolean finished) {
        this.videoPlayFinished = finished;
    }

    @Override
    public boolean isAdsEnabled() {
        // Always true here, so configureHomeIconAds leaves home icon ads on unless a subclass
        // overrides this.
        return true;
    }

    @Override
    public void checkForUpdate(Context context) {
        adLauncher.checkForUpdate(context);
    }

    public boolean openUri(Context ctx, Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        boolean result = false;

        // A missing handler is swallowed, so the caller just gets false back.
        try {
            ctx.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException aex) {
        }

        return result;
    }

    public boolean openUrl(Context ctx, String url) {
        return openUri(ctx, Uri.parse(url));
    }

    @Override
    public void startSession() {
    }

    /**
     * The AdMob exit ad is shown unless the other exit ad is preferred, exists, and its call
     * returns true (it showed its own exit dialog).
     */
    @Override
    public void showInterstitialAd(Activity activity) {
        boolean shown = false;

        final Resources res = getResources();
        boolean preferBead = res.getBoolean(R.bool.prefer_bead_exit);

        // Cases: preferBead false, or no other ad, gives shown true; preferBead true with an ad
        // whose show returns true gives shown false, and nothing else happens.
        if (!preferBead || beadAd == null) {
            shown = true;
        } else {
            shown = !beadAd.show(activity);
        }

        // With shown true and no AdMob ad, the activity is finished directly.
        if (shown && exitInterstitial != null) {
            exitInterstitial.show(null);
        } else if (shown) {
            activity.finish();
        }
    }

    @Override
    public void showAdOverlay(final Context context) {
        // While locked, only the skip is recorded; LockCheckTask calls this again once the lock
        // clears.
        if (NetworkUtils.isLocked(context)) {
            adSkipped = true;
        } else {
            adLauncher.loadInterstitialAds(context);
        }
    }

    @Override
    public void endSession() {
        // beadAd is null when initAds returned early or the exit id was empty.
        if (beadAd != null) {
            beadAd.dispose();
        }
    }

    @Override
    public CoreService getCoreService() {
        return proxyServer;
    }

    @Override
    public CacheManager getCacheManager() {
        // A new CacheManager is built on each call, and it is null when there is no proxy or the
        // port is not yet positive.
        Uri uri = getProxyUri();
        if (uri == null) {
            return null;
        }

        return new CacheManager(uri);
    }

    @Override
    public boolean isVideoPlayFinished() {
        return videoPlayFinished;
    }

    /**
     * Copies the Middleflip settings over Backflip but keeps Backflip's own value. Runs only
     * when ads are enabled.
     */
    protected void initSgApi() {
        // Reads the static flag on SGApplication, which runs this during super.onCreate.
        if (SGApplication.adsEnabled) {
            Diagnostics.setLevel(1);

            AdSettings adSettings = AdSettings.getInstance();
            // Backflip takes the Middleflip settings but keeps its own value
            AdSetting oldBackflip = adSettings
                    .get(FlipType.Backflip);
            AdSetting newBackflip = new AdSetting(
                    adSettings.get(FlipType.Middleflip));
            newBackflip.value = oldBackflip.value;
            adSettings.put(FlipType.Backflip, newBackflip);
        }
    }

    protected void initProxy() {
        if (getResources().getBoolean(
                R.bool.capabilities__proxy)) {
            // The server is local-only and is given port 0; getProxyUri reads the actual port back
            // from getPort.
            proxyConfig = new CoreConfig();
            proxyConfig.localOnly = true;
            proxyServer = CoreService.create(this, proxyHost, 0,
                    proxyConfig);
            proxyServer.start();
        }
    }

    protected void initServices() {
        final Context context = getApplicationContext();

        final UserInfoProvider userInfoProvider = new UserInfoProvider(this);

        // The context provider is registered first, the library settings are installed next, and
        // then the default and account providers follow; the account provider reads credentials
        // through UserInfoProvider.
        ProviderRegistry.getInstance().register(new ContextProvider(context));
        com.velvanor.android.f.a.LibrarySettings.install(new LibrarySettingsBuilder().build());
        ProviderRegistry.getInstance().register(new DefaultProvider());
        ProviderRegistry.getInstance().register(
                new AccountProvider(userInfoProvider, true));
    }

    protected void configureHomeIconAds() {
        if (!isAdsEnabled()) {
            SGHomeIconAdView.setAdvertisementEnabled(false);
        }
    }

    protected void initAnalytics() {
        final Context context = getApplicationContext();
        String flurryApiKey = getString(R.string.flurry_api_key);
        // Flurry is used only when its API key is non-empty, but the hub is always created, so
        // getAnalytics returns a hub (possibly with no trackers) once onCreate has run.
        boolean useFlurry = !TextUtils.isEmpty(flurryApiKey);
        if (useFlurry) {
            AnalyticsConfig config = new AnalyticsConfig();
            config.apiKey = flurryApiKey;
            this.primaryAnalytics = new FlurryAnalytics(context);
            this.primaryAnalytics.configure(config);
        }
        this.analytics = new AnalyticsHub();
        if (this.primaryAnalytics != null) {
            ((AnalyticsHub) this.analytics).addTracker(this.primaryAnalytics);
        }
    }

    @Override
    public AnalyticsTracker getAnalytics() {
        return this.analytics;
    }

    /**
     * Null when the proxy capability is off and initProxy made no server.
     */
    public Uri getProxyUri() {
        if (proxyServer == null) {
            return null;
        }
        int port = proxyServer.getPort();
        final Uri uri = port <= 0 ? null : Uri.parse("http://" + proxyHost
                + ":" + port + "/");
        return uri;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs once per process; analytics come last, so getAnalytics is null until this sequence
        // finishes.
        initSgApi();
        configureHomeIconAds();
        initProxy();
        initServices();
        initAnalytics();
    }

}
