/*
 * Builds the dialog layout for optional ads, all on black: a decoration row, then the ad image or
 * HTML frame with a CloseButton overlaid at its top right, then one action button below. Both view
 * builders follow the same order and differ only in what fills the frame. The close button's id
 * makes CalroNiaDialog treat it as the finish button, so tapping it dismisses the dialog.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calronia.net.DensityUtil;

public class CloseButtonLayout extends BaseDialogView {
	private final String TAG = CloseButtonLayout.class.getSimpleName();

	@Override
	protected float getScreenRatio(Context context) {
		// Fraction returned to the base class: 0.65 in landscape, 0.60 otherwise.
		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			return 0.65f;
		}
		return 0.60f;
	}

	/**
	 * Id 3 makes this button the finish button that CalroNiaDialog wires to FinishClickListener.
	 */
	private static void addCloseButton(FrameLayout imageLayout, Context context, int screenWidth) {

		Button button = new CloseButton(context);
		button.setId(3);
		// One eighth of the frame width, with a 40px minimum. For example, 600 gives 75, while 240
		// gives 30, which is raised to 40.
		int width = screenWidth / 8;

		if (width < 40) {
			width = 40;
		}

		FrameLayout.LayoutParams backBlueParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);

		backBlueParam.width = width;
		backBlueParam.height = width;
		// Square and pinned to the right. It is added after the content, so the FrameLayout draws
		// it on top.
		backBlueParam.gravity = Gravity.RIGHT;
		imageLayout.addView(button, backBlueParam);
	}

	@Override
	protected void addButtonRow(LinearLayout layout, Context context, boolean isAction, String clickText) {
		final Button button = createActionButton(context, true, isAction, clickText);
		// The extra style is applied only in portrait.
		if (Configuration.ORIENTATION_PORTRAIT == context.getResources().getConfiguration().orientation) {
			applyButtonStyle(button);
		}
		// Landscape fixes the button at 30dp tall; portrait lets it wrap its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation
						? DensityUtil.dpToPx(context,30) : LinearLayout.LayoutParams.WRAP_CONTENT
		);
		int margin = getMargin(context);
		params.setMargins(margin, margin, margin, margin);
		layout.addView(button, params);
	}

	@Override
	final View createPrimaryView(Context context, String imageName, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		// Called with 300 and 250; the resulting rect's right edge later sizes the close button.
		final Rect fitRect = computeFitRect(context,300,250);

		addDecorationRow(containerLayout, context);

		FrameLayout imageLayout = new FrameLayout(context);
		addImageToFrame(imageLayout, context, imageName, fitRect);

		// Has to follow addImageToFrame so the button sits above the image.
		addCloseButton(imageLayout, context, fitRect.right);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		int margin = getMargin(context);
		// Side margins only; the button row below adds its own vertical margins.
		params.setMargins(margin, 0, margin, 0);
		containerLayout.addView(imageLayout, params);

		containerLayout.setBackgroundColor(BACKGROUND_COLOR);

		addButtonRow(containerLayout, context, isAction, clickText);

		return containerLayout;
	}

	protected static final int BACKGROUND_COLOR = Color.parseColor("#000000");

	@Override
	final View createSecondaryView(Context context, String iframeLocation, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		final Rect fitRect = computeFitRect(context,300,250);

		FrameLayout htmlLayout = new FrameLayout(context);
		addDecorationRow(containerLayout, context);
		addHtmlToFrame(htmlLayout, context, iframeLocation, fitRect);

		// Same overlay rule as the primary view, here above the HTML content instead of the image.
		addCloseButton(htmlLayout, context, fitRect.right);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		int margin = getMargin(context);
		params.setMargins(margin, 0, margin, 0);
		containerLayout.addView(htmlLayout, params);

		containerLayout.setBackgroundColor(BACKGROUND_COLOR);

		addButtonRow(containerLayout, context, isAction, clickText);

		return containerLayout;
	}

}
