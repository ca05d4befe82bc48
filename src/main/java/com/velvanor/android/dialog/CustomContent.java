/*
 * Builds an extra view that DialogAdView places into the dialog's actions container.
 */
package com.velvanor.android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface CustomContent {

    public View createView(LayoutInflater inflater, ViewGroup parent);

}
