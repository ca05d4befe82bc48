package playmusic.android.fragment.ads;

import android.view.View;

/**
 * A screen that holds the native ad view its dialogs show.
 */
public interface NativeAdHost {

	View getSecondaryAdView();

	void refreshNativeAd();
}
