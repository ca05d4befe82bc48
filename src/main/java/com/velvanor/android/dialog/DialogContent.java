/*
 * Text and layouts a delegate supplies for the ad dialog: the title, the actions and button
 * layouts, and each button's label, with null hiding that button.
 */
package com.velvanor.android.dialog;

public interface DialogContent{

    public CharSequence getTitle();
    public int getActionsLayout();

    public int getButtonLayout();
    public int getButtonCount();
    public CharSequence getButtonText(int which);

}
