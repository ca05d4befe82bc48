/*
 * Supplies the DialogAdDelegate a DialogAdFragment uses when its target fragment is not itself a
 * delegate.
 */
package com.velvanor.android.dialog;

public interface DelegateProvider{
    
    public DialogAdDelegate provideDelegate(DialogAdFragment fragment);

}
