/*
 * Collects the title, close listener, custom content and layout for an ad dialog and turns them
 * into a DialogAdView. build hands the view a copy, so setters called afterwards do not reach
 * views already built.
 */
package com.velvanor.android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvanor.resources.LayoutResources;

public class DialogAdBuilder{

    CharSequence title;
    CustomContent customContent;
    View.OnClickListener closeListener;
    
    /**
     * Layout used when setLayout is never called.
     */
    int layoutRes = LayoutResources.dialog_ad__actions_above;

    public DialogAdBuilder(){
    }

    /**
     * Shallow copy: the listener and content objects are shared with the source, not duplicated.
     */
    public DialogAdBuilder(DialogAdBuilder from){
        this.title = from.title;
        this.closeListener = from.closeListener;
        this.customContent = from.customContent;
        this.layoutRes = from.layoutRes;
    }

    public DialogAdView build(LayoutInflater inflater, ViewGroup parent){
        DialogAdBuilder clone = new DialogAdBuilder(this);
        return new DialogAdView(inflater, parent, clone);
    }

    public DialogAdBuilder setLayout(int layout){
        this.layoutRes = layout;
        return this;
    }
    
    public DialogAdBuilder setCloseListener(View.OnClickListener listener){
        this.closeListener = listener;
        return this;
    }
    public DialogAdBuilder setCustomContent(CustomContent content){
        this.customContent = content;
        return this;
    }
    public DialogAdBuilder setTitle(CharSequence title){
        this.title = title;
        return this;
    }
    
}
