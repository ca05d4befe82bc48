/*
 * Reports whether ads are enabled; AdBaseApplication always answers true.
 */
package playmusic.android.util.ads;

public interface AdsEnabledProvider {
    public boolean isAdsEnabled();
}
