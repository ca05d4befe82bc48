/*
 * Runs a CheckTask with the lock domain string, the package name and the version name. Its Boolean
 * result sets the network lock flag (locked when false). If an overlay was skipped while locked
 * and the check passed, it calls showAdOverlay again; errors are ignored and leave the flag
 * unchanged.
 */
package playmusic.android.util.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ya1968ma.yasp.android.R;

import common.task.CheckTask;
import playmusic.android.util.NetworkUtils;

class LockCheckTask extends CheckTask {
    
    final SGApplication app;

    LockCheckTask(SGApplication app) {
        this.app = app;
    }
    
    public void startCheck() throws PackageManager.NameNotFoundException {
        String packageName = app.getPackageName();
        // A NameNotFoundException propagates to SGApplication.onCreate, which ignores it, so no
        // check runs.
        PackageInfo pi = app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        execute(new String[]{app.getString(R.string.lock_domain), packageName, pi.versionName});
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);

        Context context = app.getApplicationContext();
        NetworkUtils.setLocked(context, !result);
        
        if (app.adSkipped && result) {
            app.showAdOverlay(context);
        }
    }

    @Override
    protected void onError(Throwable e) {
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean) o);
    }

}
