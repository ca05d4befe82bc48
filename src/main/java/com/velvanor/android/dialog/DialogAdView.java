/*
 * Lazily inflates the ad dialog layout described by a DialogAdBuilder and exposes its ad and
 * actions containers. The first getView call, which every accessor but clearAdContainer makes,
 * inflates the layout, wires the close button and title, adds any custom content to the actions
 * container and finds the ad container; later calls reuse the same view.
 */
package com.velvanor.android.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvanor.resources.IdResources;

public class DialogAdView{

    private LayoutInflater inflater;
    private ViewGroup parent;
    private DialogAdBuilder config;

    private View view;
    private ViewGroup adContainer;
    private ViewGroup actionsContainer;
    
    private DialogAdView(){
    }
    
    DialogAdView(LayoutInflater inflater, ViewGroup parent, DialogAdBuilder config){
        this.inflater = inflater;
        this.parent = parent;
        this.config = config;
    }

    private View inflateLayout(LayoutInflater inflater, int layout, ViewGroup parent, boolean attach){
        // The parent only supplies layout parameters here, since getView always passes attach as
        // false.
        View root = inflater.inflate(layout, parent, attach);
        // The layout must contain the close and title ids, otherwise findViewById returns null and
        // these calls throw NullPointerException.
        root.findViewById(IdResources.dialog_ad__close).setOnClickListener(config.closeListener);
        TextView title = (TextView) root.findViewById(IdResources.dialog_ad__title);
        title.setText(config.title);
        
        // actionsContainer must be assigned before addCustomContent, which adds the custom view to
        // it.
        actionsContainer = (ViewGroup) root.findViewById(IdResources.dialog_ad__actions_container);
        addCustomContent(inflater, actionsContainer);

        adContainer = (ViewGroup) root.findViewById(IdResources.dialog_ad__adview_container);
        return root;
    }
    
    private void addCustomContent(LayoutInflater inflater, ViewGroup parent){
        CustomContent content = config.customContent;
        if(content == null){
            return;
        }
        View view = content.createView(inflater, parent);
        // A view the content already attached to some parent is not added again, which would make
        // addView throw.
        if(view != null && view.getParent() == null){
            actionsContainer.addView(view);
        }
    }
    
    public View getView(){
        if(view == null){
            view = inflateLayout(inflater, config.layoutRes, parent, false);
        }
        return view;
    }
    
    public void addContent(View child){
        // Forces inflation so adContainer is set before use.
        getView();
        adContainer.addView(child);
    }
    
    public ViewGroup getActionsContainer(){
        getView();
        return actionsContainer;
    }
    
    public ViewGroup getAdContainer(){
        getView();
        return adContainer;
    }
    
    /**
     * Does not inflate; before the first getView there is nothing to clear.
     */
    public void clearAdContainer(){
        if(adContainer != null){
            adContainer.removeAllViews();
        }
    }
    
}
