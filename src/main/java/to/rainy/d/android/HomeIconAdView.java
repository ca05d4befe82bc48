/*
 * Subclasses the library's home-icon ad view without adding behavior; each constructor forwards
 * its arguments unchanged to the superclass.
 */
package to.rainy.d.android;

import android.content.Context;
import android.util.AttributeSet;

public class HomeIconAdView extends com.velvanor.android.homeiconad.HomeIconAdView {

	/**
	 * Android's layout inflater calls this form when the view is declared in XML.
	 */
	public HomeIconAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeIconAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeIconAdView(Context context, String adId) {
		super(context, adId);
	}

}
