/*
 * Shows either an ad or a plain quit prompt in a title-less dialog, and routes its buttons to
 * listener callbacks and local broadcasts. showAd picks a BaseDialogView subclass from the ad type
 * and builds the view for an image or HTML ad. It then finds the built widgets by fixed ids (1
 * action, 2 cancel, 3 finish, 5 WebView) and attaches listeners that hold this dialog. Those
 * listeners read the shared listener, context, pageLoaded and webView fields and the notification
 * strings, which they send as the EXTRA_MESSAGE of ACTION_RECEIVED broadcasts.
 */
package app.exit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

import app.calronia.AdType;
import app.calronia.ContentType;
import app.calronia.net.FileUtil;
import app.calronia.net.LogUtil;

public class CalroNiaDialog extends Dialog{
	public static final String ACTION_RECEIVED = "jp.beyond.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_MESSAGE = "jp.beyond.MESSAGE_EXTRA";
	
	AdEventListener listener = null;

	String willDismissNotification = "BeadWillDismissNotification";
	String didDismissNotification = "BeadDidDismissNotification";
	String backKeyClickedNotification = "BeadBackKeyClickedNotification";
	String cancelButtonClickedNotification = "BeadCancelButtonClickedNotification";
	String finishButtonClickedNotification = "BeadFinishButtonClickedNotification";
	String downloadButtonClickedNotification = "BeadDownloadButtonClickedNotification";
	
	protected WebView webView = null;

	
	/**
	 * Detaches the WebView from its parent before destroying it, then clears the field, so a
	 * second call does nothing.
	 */
	public void destroyWebView() {
		if(null != webView) {
			webView.stopLoading();
			webView.clearHistory();
			webView.clearCache(true);
			
			ViewGroup viewGroup = (ViewGroup) webView.getParent();
			if(null != viewGroup) {
				viewGroup.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
	}
	
	/**
	 * requestWindowFeature has to come before any setContentView, so it runs here rather than in
	 * showAd.
	 */
	public CalroNiaDialog(Context context, AdEventListener listener) {
		super(context);
		this.context = context;
		
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	/**
	 * Bitmap resource names are this prefix plus the ad id. For example, ad id 42 gives
	 * __bead_opt_image__42, or __bead_opt_image__42_TEMP for ContentType.ImageTemp.
	 */
	protected static final String OPT_IMAGE_PREFIX = "__bead_opt_image__"; 
	/**
	 * Set true at once for image ads, and by PageLoadClient when an HTML page finishes.
	 * DownloadClickListener ignores clicks while it is false.
	 */
	boolean pageLoaded = false;

	Context context = null;

	final String TAG = CalroNiaDialog.class.getSimpleName();
	private final String adUrlPrefix = "http://d.promo-server.example/res/?cid=";

	// Shakes the download button to draw attention to it.
	void shakeDownloadButton() {
		Button button = (Button) findViewById(1);
		if (button != null) {
			// Rocks the button between -2 and 2 degrees about its bottom centre. Each pass takes
			// 10 ms, and 15 reversing repeats give 16 passes, about 160 ms in all.
			RotateAnimation animation = new RotateAnimation(-2.0f, 2.0f, button.getWidth() / 2, button.getHeight());
			animation.setDuration(10L);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(15);
			button.startAnimation(animation);
		}
	}

	public void showAd(Context context, final String adId, final JSONObject ad, final AdType adType, ContentType type) {
		// A missing ad is accepted only for AdType.Exit, and that case falls through to the
		// text-only layout below.
		if (null == ad && adType != AdType.Exit) {
			return;
		}

		try {
			boolean isApp = ad != null && "APP".equals(ad.getString("action_type"));
			String clickText;
			if (isApp) {
				clickText = ButtonLabels.getLabel(StringKey.ClickAppButton);
			}
			else {
				clickText = ButtonLabels.getLabel(StringKey.ClickWebButton);
			}


			BaseDialogView dialogView;
			// ImageLayout is used only for an Exit ad and CloseButtonLayout only for an Optional
			// ad; a null ad or any other type gets TextLayout.
			if (ad != null && adType == AdType.Exit) {
				dialogView = new ImageLayout();
			}
			else if (ad != null && adType == AdType.Optional) {
				dialogView = new CloseButtonLayout();
			}
			else {
				dialogView = new TextLayout();
			}

			// Reset on each showAd call. Only the image branch sets it here; the HTML branch waits
			// for PageLoadClient.
			pageLoaded = false;
			if (ad != null && ad.getString("type").equals("img")) {
				final String url = ad.getString("href");
				String resName = OPT_IMAGE_PREFIX + adId;
				if (type == ContentType.ImageTemp) {
					resName += "_TEMP";
				}

				FileUtil.loadBitmap(this.context, resName);
				setContentView(dialogView.createPrimaryView(this.context, resName, isApp, clickText));

				webView = (WebView)findViewById(5);

				Button button = (Button) findViewById(1);
				if(button != null) {
					button.setOnClickListener(new LinkClickListener(this, url));
				}
				pageLoaded = true;
			}
			else if (ad != null && ad.getString("type").equals("html")) {
				// Link extraction for HTML ads needs both web clients: AlertChromeClient for
				// pre-KitKat alerts and PageLoadClient to set pageLoaded.
				final String iframeLocation = ad.getString("iframeLocation");
				setContentView(dialogView.createSecondaryView(this.context, iframeLocation, isApp, clickText));
				webView = (WebView)findViewById(5);
				
				if(webView == null){
					LogUtil.v(TAG, "WebView = null");
				}
				else{
					webView.setWebChromeClient(new AlertChromeClient(this));
					webView.setWebViewClient(new PageLoadClient(this));
					Button button = (Button) findViewById(1);
					if(button == null){
						LogUtil.v(TAG, "button = null");
					}
					else{
						button.setOnClickListener(new DownloadClickListener(this));
					}
						
				}
			}
			else {
				// A missing or unrecognised type builds the primary view with no image name.
				setContentView(dialogView.createPrimaryView(this.context, null, isApp, clickText));
			}
			
			if(webView != null){
				webView.setOnTouchListener(new WebViewTouchListener(this));
			}

			Button button;
			// Finish and cancel wiring runs for every layout; a layout without a given id simply
			// gets no listener.
			button = (Button) findViewById(3);
			if (button != null) {
			button.setOnClickListener(new FinishClickListener(this, context));
			}

			button = (Button) findViewById(2);
			if (button != null) {
			button.setOnClickListener(new CancelButtonListener(this, context));
			}

			// Cancelling, for example with the back key, goes to CancelListener instead of the
			// buttons.
			setOnCancelListener(new CancelListener(this, context));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
