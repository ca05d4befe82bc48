package playmusic.android.util.ads;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ya1968ma.yasp.android.R;

/**
 * Concrete application that runs the base setup and then starts LockCheckTask. It holds the static
 * adsEnabled flag read by initSgApi, gives access to the private "AppStat" preferences, and
 * cancels the notification posted under the app_name id.
 */
public class SGApplication extends AdBaseApplication {
    
    private static final String TAG = SGApplication.class.getSimpleName();
    /**
     * initSgApi reads this during super.onCreate, so changing it after startup does not affect
     * that copy step.
     */
    public static boolean adsEnabled = true;
    public static final String ICON_CREATED = "iconCreated";
    public static final String TUTORIAL_FINISHED = "tutorialFinished";

    private LockCheckTask licenseChecker;

    public SharedPreferences getAppStatPrefs(Context context) {
        return context.getSharedPreferences("AppStat", MODE_PRIVATE);
    }

    public void cancelNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification id is the resource id of app_name and must match the id used when
        // posting it.
        mNotificationManager.cancel(R.string.app_name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        licenseChecker = new LockCheckTask(this);
        
        try {
            // If the package lookup fails, no check runs and the lock flag keeps its stored value.
            licenseChecker.startCheck();
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }

}
