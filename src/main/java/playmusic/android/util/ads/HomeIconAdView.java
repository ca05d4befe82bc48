/*
 * Subclass of the library's home icon ad view that adds nothing and passes each constructor's
 * arguments straight to the parent, so layouts can name it from this package.
 */
package playmusic.android.util.ads;

import android.content.Context;
import android.util.AttributeSet;

public class HomeIconAdView extends com.velvanor.android.homeiconad.HomeIconAdView {

    public HomeIconAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeIconAdView(Context context, String token) {
        super(context, token);
    }

}
