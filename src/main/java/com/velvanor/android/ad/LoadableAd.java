/*
 * An ad that loads on request, reports to one AdLoadListener, supplies a View and can be released.
 */
package com.velvanor.android.ad;

import android.view.View;

public interface LoadableAd{
    
    public boolean isLoaded();
    public void load();
    public View getView();
    public void setListener(AdLoadListener l);
    public void release();
    
}
