/*
 * Dialog fragment that shows an ad with a title, a close button and up to two action buttons,
 * handing content and results to a DialogAdDelegate. The delegate is the target fragment when it
 * implements DialogAdDelegate, otherwise a DelegateProvider supplies it, taken from the target
 * fragment or else the host activity. createContentView builds the layout through DialogAdBuilder
 * and keeps its ad container, onActivityCreated then adds the delegate's ad view into that
 * container, and onDestroy empties it. A click on the close or either action button dismisses the
 * dialog, reports the dismissal, then reports the button as one of the RESULT codes.
 */
package com.velvanor.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.velvanor.android.promo.CustomDialogFragment;
import com.velvanor.android.promo.DialogFactory;
import com.velvanor.resources.IdResources;

public class DialogAdFragment extends CustomDialogFragment implements DialogFactory{

    /**
     * Key under which caller extras sit in the fragment arguments, which the framework keeps when
     * the fragment is recreated.
     */
    private static final String ARG_CALLER_EXTRAS = "callerExtras";

    /**
     * Codes passed to onButtonClicked for the close button, the first action button and the second
     * action button.
     */
    public static final int RESULT_CLOSE = -1;
    public static final int RESULT_PRIMARY = 0;
    public static final int RESULT_SECONDARY = 1;

    public static DialogAdFragment newInstance(Fragment delegate){
        return newInstance(delegate, 0);
    }
    
    public static DialogAdFragment newInstance(Fragment delegate, int request){
        return newInstance(delegate, request, null);
    }

    public static DialogAdFragment newInstance(Fragment delegate, int request, Bundle extras){
        // Rejects a target that is not a DelegateProvider before any fragment is created, even
        // though getDelegate would also accept a DialogAdDelegate target.
        if(!(delegate instanceof DelegateProvider)){
            throw new IllegalArgumentException("targetFragment must be a DelegateProvider");
        }
        return new DialogAdFragment().attachTarget(delegate, request, extras);
    }
    
    private ViewGroup adContainer;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            handleClick(v);
        }
    };
    
    /**
     * The no-argument constructor still installs an arguments bundle, so getCallerExtras works on
     * a fragment built without a target; newInstance then replaces that bundle.
     */
    public DialogAdFragment(){
        attachTarget(null, 0, null);
    }
    
    public static DialogAdFragment create(){
        return new DialogAdFragment().attachTarget(null, 0, null);
    }
    
    /**
     * With no delegate the target is left unset and getDelegate falls back to the host activity.
     */
    private DialogAdFragment attachTarget(Fragment delegate, int request, Bundle extras){
        if(delegate != null){
            setTargetFragment(delegate, request);
        }
        Bundle args = new Bundle();
        args.putBundle(ARG_CALLER_EXTRAS, extras);
        setArguments(args);
        return this;
    }
    
    private DelegateProvider getDelegateProvider(){
        Fragment target = getTargetFragment();
        // The cast of the host activity throws ClassCastException when it is not a
        // DelegateProvider.
        return (target instanceof DelegateProvider) ? (DelegateProvider) target : (DelegateProvider) getActivity();
    }
    
    final DialogAdDelegate getDelegate(){
        Fragment target = getTargetFragment();
        // provideDelegate runs again on every call, and this fragment calls getDelegate several
        // times per dialog, so a provider may hand back a different delegate each time.
        return (target instanceof DialogAdDelegate) ? (DialogAdDelegate) target : getDelegateProvider().provideDelegate(this);
    }
    
    @Override
    public Dialog createDialog(View view){
        final Dialog dialog = new Dialog(getActivity());
        // No window title; the layout carries its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        DialogContent content = getDelegate().getContent(this);
        // The close button shares buttonClickListener with the action buttons, so handleClick
        // tells them apart by view id.
        DialogAdBuilder builder = new DialogAdBuilder()
                .setLayout(content.getActionsLayout())
                .setCloseListener(buttonClickListener)
                .setCustomContent(contentProvider);
        
        CharSequence title = content.getTitle();
        // A null title leaves the builder's title null, and DialogAdView still writes that into
        // the title view.
        if(title != null){
            builder.setTitle(title);
        }
        
        DialogAdView view = builder.build(inflater, container);
        // onActivityCreated relies on this being set, so the content view must be created before
        // the activity-created callback.
        adContainer = view.getAdContainer();
        return view.getView();
    }
    
    @Override
    protected DialogFactory getDialogFactory(){
        return this;
    }
    
    protected void handleClick(View view){
        // onDismissed is reported before onButtonClicked, and for any view routed here even if its
        // id matches none of the three buttons.
        getDialog().dismiss();
        getDelegate().onDismissed(this);
        
        int id = view.getId();
        if(id == IdResources.dialog_ad__close){
            getDelegate().onButtonClicked(this, RESULT_CLOSE);
        }else if(id == IdResources.dialog_ad__button_primary){
            getDelegate().onButtonClicked(this, RESULT_PRIMARY);
        }else if(id == IdResources.dialog_ad__button_secondary){
            getDelegate().onButtonClicked(this, RESULT_SECONDARY);
        }
    }
    
    private CustomContent contentProvider = new CustomContent() {
        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent){
            DialogContent content = getDelegate().getContent(DialogAdFragment.this);
            
            // Inflated unattached; DialogAdView adds it to the actions container because it has no
            // parent yet.
            View view = inflater.inflate(content.getButtonLayout(), parent, false);
            
            // Only two button ids exist, so a button count above two is capped at two and a count
            // of zero or less binds none; with a count of one only the primary button is bound.
            final int[] IDS = { IdResources.dialog_ad__button_primary, IdResources.dialog_ad__button_secondary };
            int count = Math.min(IDS.length, content.getButtonCount());
            for(int i = 0; i < count; i++){
                Button button = (Button) view.findViewById(IDS[i]);
                bindButton(button, i, content.getButtonText(i));
            }
            return view;
        }
    };
    
    public Bundle getCallerExtras(){
        // Every construction path sets an arguments bundle, so this returns the extras or null
        // when none were given.
        return getArguments().getBundle(ARG_CALLER_EXTRAS);
    }
    
    private void bindButton(Button button, int type, CharSequence text){
        // A layout without this button id is skipped; a null label hides the button and drops its
        // click listener so it cannot report a result.
        if(button == null){
            return;
        }
        if(text == null){
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(buttonClickListener);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Runs after createContentView has set adContainer; the delegate's view must not already
        // have a parent or addView throws.
        View ad = getDelegate().createDialogView(this);
        adContainer.addView(ad);
    }
    
    @Override
    public void onDestroy(){
        // Null when the content view was never created.
        if(adContainer != null){
            adContainer.removeAllViews();
        }
        super.onDestroy();
    }
    
}
