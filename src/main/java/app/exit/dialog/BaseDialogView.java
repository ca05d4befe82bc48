package app.exit.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calronia.net.DensityUtil;
import common.net.Endpoints;

/**
 * Base of the dialog layouts: builds the container, the ad content and the buttons that
 * CalroNiaDialog looks up by id (1 action, 2 cancel, 3 quit, 5 the ad's WebView).
 */
public abstract class BaseDialogView {
	private final ButtonDrawables buttonDrawables = new ButtonDrawables();

	/**
	 * Share of the screen that the ad content may take on each side.
	 */
	protected abstract float getScreenRatio(Context context);

	abstract View createPrimaryView(Context context, String imageName, boolean isAction, String clickText);

	abstract View createSecondaryView(Context context, String iframeLocation, boolean isAction, String clickText);

	LinearLayout createContainerLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**
	 * Scales width x height, keeping its aspect, to fit getScreenRatio of the screen's width and
	 * height. The rect starts at 0,0, so right is the width.
	 */
	Rect computeFitRect(Context context, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float ratio = getScreenRatio(context);
		float scale = Math.min(metrics.widthPixels * ratio / width, metrics.heightPixels * ratio / height);
		return new Rect(0, 0, (int) (width * scale), (int) (height * scale));
	}

	/**
	 * A margin-high strip above the content.
	 */
	void addDecorationRow(LinearLayout layout, Context context) {
		layout.addView(new View(context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getMargin(context)));
	}

	/**
	 * Shows the kept image file (app files dir) in the ad WebView, so a tap on an image ad is
	 * handled like one on an HTML ad.
	 */
	void addImageToFrame(FrameLayout frame, Context context, String name, Rect fitRect) {
		String html = "<html><body style=\"margin:0\"><img src=\"" + Uri.encode(name)
				+ "\" width=\"100%\" height=\"100%\"></body></html>";
		addContentView(frame, context, fitRect).loadDataWithBaseURL(
				Uri.fromFile(context.getFilesDir()) + "/", html, "text/html", "utf-8", null);
	}

	void addHtmlToFrame(FrameLayout frame, Context context, String url, Rect fitRect) {
		addContentView(frame, context, fitRect).loadUrl(Endpoints.resolve(url));
	}

	private static WebView addContentView(FrameLayout frame, Context context, Rect fitRect) {
		WebView webView = new WebView(context);
		webView.setId(5);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		frame.addView(webView, new FrameLayout.LayoutParams(fitRect.width(), fitRect.height()));
		return webView;
	}

	int getMargin(Context context) {
		return DensityUtil.dpToPx(context, 5);
	}

	/**
	 * A styled button gets createButtonBackground; a plain one keeps the system look.
	 */
	private Button createButton(Context context, boolean styled, int id, String text) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		if (styled) {
			button.setBackgroundDrawable(createButtonBackground(context));
		}
		return button;
	}

	Button createQuitButton(Context context, boolean styled) {
		return createButton(context, styled, 3, ButtonLabels.getLabel(StringKey.QuitButton));
	}

	Button createCancelButton(Context context, boolean styled) {
		return createButton(context, styled, 2, ButtonLabels.getLabel(StringKey.CancelButton));
	}

	/**
	 * The caller has already chosen clickText by isAction (download or check).
	 */
	Button createActionButton(Context context, boolean styled, boolean isAction, String clickText) {
		return createButton(context, styled, 1, clickText);
	}

	protected Drawable createButtonBackground(Context context) {
		return getButtonDrawables().getPressedDrawable(context);
	}

	ButtonDrawables getButtonDrawables() {
		return buttonDrawables;
	}

	/**
	 * One full-width action button below the content.
	 */
	protected void addButtonRow(LinearLayout layout, Context context, boolean isAction, String clickText) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = getMargin(context);
		params.setMargins(margin, margin, margin, margin);
		layout.addView(createActionButton(context, true, isAction, clickText), params);
	}

	void applyButtonStyle(Button button) {
		ButtonDrawables.applyPadding(button.getContext(), button);
	}
}
