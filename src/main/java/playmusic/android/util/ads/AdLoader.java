package playmusic.android.util.ads;

import android.content.Context;
import android.net.Uri;

import com.velvanor.android.update.j;
import com.velvanor.android.update.l;
import com.velvanor.android.update.n;

/**
 * Runs the update check and the interstitial units one after another through a shared queue.
 */
public class AdLoader {
    
    TaskQueue taskQueue = new TaskQueue();

    public void loadAds(Context context) {
        j checker = j.a(context,
                new l() {
            @Override
            public boolean a(final j checker, final com.velvanor.android.o.e find) {
                taskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        checker.a(find);
                    }
                });
                return false;
            }

            @Override
            public boolean a(final j checker, Uri uri,
                    n updateAction) {
                taskQueue.onTaskFinished();
                return true;
            }


            @Override
            public void a(j checker) {
                taskQueue.onTaskFinished();
            }
        });
        checker.d();
    }
    
    public void loadInterstitialAds(final Context context) {
        com.velvanor.android.l.a.b_2 adLoader = com.velvanor.android.l.a.b_2.a(context,
                new com.velvanor.android.l.a.d() {
            
            @Override
            public boolean b(final com.velvanor.android.l.a.b_2 adLoader,
                    final com.velvanor.android.l.a_2 unit) {
                taskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        adLoader.a(context, unit).show();
                        adLoader.a(unit);
                    }
                });
                return false;
            }
            
            @Override
            public void c(com.velvanor.android.l.a.b_2 adLoader, com.velvanor.android.l.a_2 unit) {
                taskQueue.onTaskFinished();
            }
            
            @Override
            public void a(com.velvanor.android.l.a.b_2 adLoader, com.velvanor.android.l.a_2 unit) {
                taskQueue.onTaskFinished();
            }
            
            
        });
        adLoader.c();
    }

}
