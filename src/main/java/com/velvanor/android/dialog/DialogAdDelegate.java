/*
 * Calls DialogAdFragment makes to get the ad view and dialog content, and to report dismissal and
 * which button closed it.
 */
package com.velvanor.android.dialog;

import android.view.View;

public interface DialogAdDelegate{
    
    public View createDialogView(DialogAdFragment fragment);
    public void onButtonClicked(DialogAdFragment fragment, int which);
    public void onDismissed(DialogAdFragment fragment);
    public DialogContent getContent(DialogAdFragment fragment);

}
