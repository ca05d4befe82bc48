/*
 * Handles a finish request in four steps: it adds a launcher shortcut once, runs the unlock check
 * when a subclass asks for it, loads the back-key interstitial when ads should show, and then lets
 * BaseAdActivity finish. getAdConfig turns off the base config's interstitial flag, and also its
 * banner flag when ads should not show. The target Intent comes from the subclass's
 * getTargetActivityClass, which may use loadActivityClass to resolve a name through
 * ComponentRedirector.
 */
package playmusic.android.activity.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvanor.android.IntentBuilder;
import com.velvanor.android.ads.AdSettings;
import com.velvanor.android.ads.BaseAdActivity;
import com.velvanor.android.unlock.UnlockChecker;
import com.velvanor.android.unlock.UnlockListener;
import com.velvanor.android.promo.AcceptanceStore;
import com.velvanor.android.promo.Availability;
import com.velvanor.android.promo.ComponentRedirector;
import com.velvanor.android.promo.RunOnce;
import com.velvanor.android.splash.AdHandler;
import com.ya1968ma.yasp.android.R;

import playmusic.android.util.ActivityUtil;

/**
 * Super class for Back Button handled Activity
 * <ul>
 *   <li>Load interstitial advertisement before finish Activity</li>
 *   <li>Add Launcher shortcut once at first time</li>
 * </ul>
 */
public abstract class InterstitialBackActivity extends BaseAdActivity {
    protected static final String KEY_UNLOCK_TASK = "task.unlock";

    /**
     * Run once at the next onStart and then cleared.
     */
    private Runnable pendingOnStart;


    /* (非 Javadoc)
     * @see com.velvanor.android.ads.BaseAdActivity#getTargetIntent()
     */
    @Override
    protected Intent getTargetIntent() {
        Class<? extends Activity> targetClass = getTargetActivityClass();
        // A null class falls back to the base implementation's Intent.
        if (targetClass != null) {
            return new Intent(this, targetClass);
        }
        return super.getTargetIntent();
    }

    /* (非 Javadoc)
     * @see com.velvanor.android.ads.BaseAdActivity#applyTransition()
     */
    @Override
    protected void applyTransition() {
        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    /* (非 Javadoc)
     * @see com.velvanor.android.ads.BaseAdActivity#isAdAvailable()
     */
    @Override
    protected boolean isAdAvailable() {
        if (!super.isAdAvailable()) {
            return false;
        }

        // Check Availability
        Application app = getApplication();
        if (app instanceof Availability) {
            return ((Availability) app).isAvailable();
        }
        return true;
    }

    protected abstract Class<? extends Activity> getTargetActivityClass();

    protected void addShortcutOnce() {
        final Intent shortcutIntent = createShortcutIntent();
        // The default createShortcutIntent returns null, so nothing happens unless a subclass
        // overrides it. The broadcast is handed to RunOnce under the key shortcut in the RunOnce
        // preferences file.
        if (shortcutIntent != null) {
            // Add Shortcut
            SharedPreferences sp = getSharedPreferences("RunOnce", MODE_PRIVATE);
            RunOnce.runOnce(sp, "shortcut", new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(shortcutIntent);
                }
            });
        }
    }

    protected Intent createShortcutIntent() {
        return null;
    }


    protected Intent createLauncherIntent() {
        // MAIN plus LAUNCHER aimed at this activity's own component; createIntent uses it as its
        // base.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(getComponentName());
        return intent;
    }

    protected boolean shouldUnlock() {
        return false;
    }

    /**
     * Runs the unlock check when {@link #shouldUnlock()} asks for it and it is not accepted yet.
     */
    protected void unlockIfNeeded() {
        // Returns early when the subclass does not ask, or when acceptance is already stored, so
        // an accepted user is not checked again.
        if (!shouldUnlock()) {
            return;
        }
        final AcceptanceStore acceptance = new AcceptanceStore(this);
        if (acceptance.isAccepted()) {
            return ;
        }

        UnlockChecker unlockChecker = new UnlockChecker(this);
        unlockChecker.setListener(new UnlockListener() {
            @Override
            public void onUnlockResult(boolean result) {
                // Logged for every result, while acceptance is saved only when the result is true.
                logAction(KEY_UNLOCK_TASK);
                if (result) {
                    acceptance.setAccepted(true);
                }
            }
        });
        // The ad for the unlock task is shown only when check reports true.
        if (unlockChecker.check()) {
            showAdFor(KEY_UNLOCK_TASK);
        }
    }

    /**
     * @param requestCode
     * @param title
     * @return launch {@link Intent}
     */
    protected Intent createIntent(int requestCode, String title) {
        Intent launchIntent = new IntentBuilder(this)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setBaseIntent(createLauncherIntent())
                .build();
        return launchIntent;
    }

    /* (非 Javadoc)
     * @see com.velvanor.android.ads.BaseAdActivity#getAdConfig()
     */
    @Override
    protected AdSettings getAdConfig() {
        AdSettings adSettings = super.getAdConfig();

        // A null config is passed through unchanged.
        if (adSettings != null) {
            if (false == ActivityUtil.shouldShowAds(this)) {
                adSettings.bannerEnabled = false;
            }
            adSettings.interstitialEnabled = false;
        }
        return adSettings;
    }

    /*
     * (非 Javadoc)
     * @see
     * com.velvanor.android.ads.BaseAdActivity#onFinishRequested()
     */
    @Override
    protected void onFinishRequested() {
        finishWithAds();
    }

    private void finishWithAds() {
        // Add Shortcut
        addShortcutOnce();

        unlockIfNeeded();

        // The shortcut and unlock steps come first. The interstitial loads only when ads should
        // show and the back unit id is non-empty, and the base finish runs in every case.
        if (ActivityUtil.shouldShowAds(this)) {
            String interstitialKey = getString(R.string.admob_interstitial_unit_id_back);
            if (!TextUtils.isEmpty(interstitialKey)) {
                AdHandler adHandler = createAdUnit(interstitialKey);
                loadAd(adHandler);
            }
        }

        super.onFinishRequested();
    }

    protected abstract AdHandler createAdUnit(String key);

    protected Class<? extends Activity> loadActivityClass(String className) {
        Class<? extends Activity> klass = null;

        String cvtClassName = null;
        ComponentRedirector cmpRedirector = ComponentRedirector.getInstance();
        // A redirect wins. Otherwise the name is taken relative to the package of this runtime
        // class, so in package a.b both Main and .Main become a.b.Main.
        cvtClassName = cmpRedirector.getActivityRedirect(className);
        if (cvtClassName == null) {
            if (!className.startsWith(".")) {
                className = "." + className;
            }
            cvtClassName = getClass().getPackage().getName() + className;
        }

        try {
            // A class that is not found, or that is not an Activity subclass, both give null.
            klass = Class.forName(cvtClassName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // Pass
        } catch (ClassCastException e) {
            // pass
        }

        return klass;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingOnStart != null) {
            // Cleared before running, so the action runs once per setting and may schedule
            // another.
            Runnable action = pendingOnStart;
            pendingOnStart = null;
            action.run();
        }
    }
}
