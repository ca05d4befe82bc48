package com.velvanor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place in a splash layout where its ad shows.
 */
public class SplashAdView extends FrameLayout {

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
