/*
 * Base Application that wires up ads, banner lifecycle listeners and push registration in
 * onCreate, and builds app links through a lazily created LinkBuilder. onCreate runs initAds
 * (exclude patterns, then the onAdManagerReady hook) and copies the Middleflip ad setting into
 * Backflip. It then registers the lifecycle registry from setupListeners, turns off home icon ads
 * when unavailable, and starts push registration. Subclasses supply the banner settings and app
 * config and may override the availability, pattern and listener hooks.
 */
package com.velvanor.android.promo;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velvanor.android.adsetting.AdSetting;
import com.velvanor.android.adsetting.store.AdSettings;
import com.velvanor.android.adsetting.store.FlipType;
import com.velvanor.android.homeiconad.sgapi.SGHomeIconAdView;
import com.velvanor.android.lifecycle.ActivityEvents;
import com.velvanor.android.lifecycle.ActivityHelper;
import com.velvanor.android.lifecycle.ActivityLifecycleRegistry;
import com.velvanor.android.lifecycle.BannerSetter;
import com.velvanor.android.cache.AdRegistry;
import com.velvanor.core.debug.Diagnostics;
import common.push.PushRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseApplication extends Application implements Availability {
    /**
     * One loader for the whole application, so startAdLoader and showAds share its queue.
     */
    private AdLoader adLoader = new AdLoader();

    private LinkBuilder urls;

    private String getStringResource(String key, String defaultValue) {
        return ResourceUtil.getStringOrDefault(this, key, defaultValue);
    }

    private void copyMiddleflipToBackflip() {
        // Backflip takes a copy of the Middleflip setting, keeping its own value.
        Diagnostics.setLevel(1);
        AdSettings settings = AdSettings.getInstance();
        AdSetting backflipSetting = settings.get(FlipType.Backflip);
        AdSetting settingsFlipSetting = new AdSetting(settings.get(FlipType.Middleflip));
        settingsFlipSetting.value = backflipSetting.value;
        settings.put(FlipType.Backflip, settingsFlipSetting);
    }

    /**
     * Sets the patterns first, so onAdManagerReady receives a redirector that init has already run
     * on, unless init threw and was logged.
     */
    protected final void initAds() {
        initDefaultPatterns();
        onAdManagerReady(ComponentRedirector.getInstance());
    }

    public void startAdLoader(Context context) {
        adLoader.load(context);
    }

    protected void onAdManagerReady(ComponentRedirector mgr) {
        // for sub classes.
    }

    /**
     * A NameNotFoundException from init is logged and not rethrown.
     */
    protected final void setExcludePatterns(Pattern[] patterns) {
        try {
            ComponentRedirector.getInstance().init(getApplicationContext(), patterns);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(this.getClass().getSimpleName(), e);
        }
    }

    /**
     * Returns false instead of throwing when no activity can handle the link.
     */
    public boolean openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        boolean started = false;
        try {
            context.startActivity(intent);
            started = true;
        } catch (ActivityNotFoundException e) {
            // ignore it.
        }
        return started;
    }

    public boolean openUrl(Context context, String url) {
        return openUri(context, Uri.parse(url));
    }

    /**
     * The default is an empty pattern array; subclasses override this to exclude components.
     */
    protected void initDefaultPatterns() {
        setExcludePatterns(new Pattern[]{
        });
    }

    public void showAds(Context context) {
        adLoader.show(context);
    }

    protected abstract DefaultBannerSettings createBannerSettings();

    /* implements Availability */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Registers the banner, or a plain ActivityHelper when none could be made, wrapped in a
     * ListenerGroup with the ad caches whenever collectListeners returns any. For example, a MoPub
     * banner with ads enabled becomes a group of three listeners. A banner that is also
     * ActivityEvents is registered a second time for view events.
     */
    protected ActivityLifecycleRegistry setupListeners() {
        BannerSetter bannerSetter = createBannerAd();
        if (bannerSetter == null) {
            bannerSetter = new ActivityHelper();
        }
        Collection<BannerSetter> listeners = collectListeners();
        BannerSetter registered = bannerSetter;
        if (listeners != null) {
            if (!(bannerSetter instanceof ListenerGroup)) {
                registered = new ListenerGroup(new BannerSetter[] { bannerSetter });
            }
            // registered is a ListenerGroup here either way: it already was one or was just
            // wrapped.
            ListenerGroup group = (ListenerGroup) registered;
            group.addListeners(listeners);
        }
        ActivityLifecycleRegistry registry = ActivityLifecycleRegistry.getInstance();
        registry.register(registered);
        // the banner itself also receives view events when it supports them
        if (bannerSetter instanceof ActivityEvents) {
            registry.register((ActivityEvents) bannerSetter);
        }
        return registry;
    }

    protected BannerSetter createBannerAd() {
        // When unavailable, no settings are created and null is returned.
        return isAvailable() ? BannerAdFactory.createBannerAd(getApplicationContext(), createBannerSettings()) : null;
    }

    protected boolean shouldShowBanner() {
        return isAvailable() && AdRegistry.isSdkAvailable();
    }

    /**
     * Returns null and disables the ad registry when banners should not show; otherwise it returns
     * the activity and named caches, which setupListeners adds to the group.
     */
    protected Collection<BannerSetter> collectListeners() {
        List<BannerSetter> listeners = null;
        if (!shouldShowBanner()) {
            AdRegistry.setEnabled(false);
        } else {
            listeners = new ArrayList<BannerSetter>();
            listeners.add(AdRegistry.getActivityCache());
            listeners.add(AdRegistry.getNamedCache());
        }
        return listeners;
    }

    protected void disableAdsIfNeeded() {
        if (!isAvailable()) {
            SGHomeIconAdView.setAdvertisementEnabled(false);
        }
    }

    protected AdLoader getAdLoader() {
        return adLoader;
    }

    protected abstract AppConfig createAppConfig();

    /**
     * Created on first use and kept, so createAppConfig is called only once.
     */
    protected LinkBuilder getUrlProvider() {
        if (urls == null) {
            urls = new LinkBuilder(getApplicationContext(), createAppConfig());
        }
        return urls;
    }

    protected String getHost() {
        return getUrlProvider().getHost();
    }

    protected String getAppCode() {
        return getUrlProvider().getAppCode();
    }

    protected String getCountry() {
        return getUrlProvider().getCountry();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAds();
        copyMiddleflipToBackflip();

        registerActivityLifecycleCallbacks(setupListeners());
        disableAdsIfNeeded();
        initPushNotifications();
    }

    public Uri getHomeUri() {
        return getUrlProvider().getBaseUri();
    }

    public Uri getMoreAppsUri() {
        return getUrlProvider().getMoreLinkUri();
    }

    public Uri getHelpUri() {
        return getUrlProvider().getHelpUri();
    }

    public Uri getShareUri() {
        // Shares the same more-apps link that getMoreAppsUri returns.
        return getUrlProvider().getMoreLinkUri();
    }

    /**
     * Builds a Twitter tweet intent uri from the viral_twitter_* string resources.
     * @return the tweet intent uri.
     */
    public Uri buildTwitterShareUri() {
        String text = getStringResource("viral_twitter_text", "");
        String url = getStringResource("viral_twitter_url", "");
        String hashtags = getStringResource("viral_twitter_hashtags", "");
        // Missing resources become empty strings, so all three query parameters are always
        // appended.
        Uri.Builder builder = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
        return builder
                .appendQueryParameter("text", text)
                .appendQueryParameter("url", url)
                .appendQueryParameter("hashtags", hashtags)
                .build();
    }

    protected boolean initPushNotifications() {
        // Returns true only when a non-empty sender ID resource exists and registration was
        // started with it.
        String senderId = getStringResource("push_notification_sender_id", null);
        boolean initialized = false;
        if (!TextUtils.isEmpty(senderId)) {
            PushRegistry.startRegisterService(getApplicationContext(), senderId);
            initialized = true;
        }
        return initialized;
    }
}
