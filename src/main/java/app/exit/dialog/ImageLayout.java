/*
 * Builds the exit-ad dialog layout on black. It stacks a decoration row, the ad image or HTML
 * frame, a full-width action button, and a row with the quit and cancel buttons side by side. Both
 * view builders share this order and differ only in the frame's content. Button heights and the
 * screen share follow the current orientation, and button backgrounds come from ButtonDrawables
 * through the createButtonBackground override.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calronia.net.DensityUtil;

public class ImageLayout extends BaseDialogView {
	private final String TAG = ImageLayout.class.getSimpleName();

	@Override
	protected float getScreenRatio(Context context) {
		// The ad takes 55% of the screen in landscape, 60% in portrait.
		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			return 0.55f;
		}
		return 0.60f;
	}

	/**
	 * 30dp in landscape and 45dp in portrait, shared by the action button and both row buttons.
	 */
	private static int getButtonHeight(Context context) {
		int buttonHeight;
		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			buttonHeight = DensityUtil.dpToPx(context,30);
		} else {
			buttonHeight = DensityUtil.dpToPx(context,45);
		}
		return buttonHeight;
	}

	private Button createButton (Context context, boolean isAction, String clickText) {
		Button button = createActionButton(context, true, isAction, clickText);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getButtonHeight(context)
		);
		button.setTextSize(16.0f);
		int margin = getMargin(context);
		params.setMargins(margin, margin, margin, margin);
		// The params are stored on the button itself, so createPrimaryView can add it with a plain
		// addView and they still apply.
		button.setLayoutParams(params);
		return button;
	}

	protected static final int TEXT_COLOR = Color.parseColor("#000000");

	protected static final int BACKGROUND_COLOR = Color.parseColor("#000000");

	private LinearLayout createButtonRow(Context context) {
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);

		// The first button gets a left margin only and the second gets both sides, so the outer
		// edges and the gap between the buttons are each one margin wide. The top gap is a fixed
		// 2dp.
		int margin = getMargin(context);
		int topMargin=DensityUtil.dpToPx(context,2);
		Button button1 = createQuitButton(context, true);
		button1.setTextColor(TEXT_COLOR);
		button1.setTextSize(16.0f);
		// Equal weights of 1 give the two buttons equal shares of the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getButtonHeight(context),
				1.0f
		);
		params.setMargins(margin, topMargin, 0, margin);
		buttonRow.addView(button1, params);

		Button button2 = createCancelButton(context, true);
		button2.setTextColor(TEXT_COLOR);
		button2.setTextSize(16.0f);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getButtonHeight(context),
				1.0f
		);
		params2.setMargins(margin, topMargin, margin, margin);
		buttonRow.addView(button2, params2);

		return buttonRow;
	}

	/**
	 * Replaces the base background with the ButtonDrawables state list, whose gradient switches
	 * while the button is pressed.
	 */
	@Override
	protected Drawable createButtonBackground(Context context) {
		return getButtonDrawables().getNormalDrawable(context);
	}

	@Override
	final View createPrimaryView(Context context, String imageName, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		final Rect fitRect = computeFitRect(context,300,250);

		FrameLayout imageLayout = new FrameLayout(context);
		addDecorationRow(containerLayout, context);
		addImageToFrame(imageLayout, context, imageName, fitRect);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		int margin = getMargin(context);
		params.setMargins(margin, 0, margin, 0);
		containerLayout.addView(imageLayout, params);

		// The full-width action button sits between the frame and the quit/cancel row.
		final Button button = createButton(context, isAction, clickText);
		containerLayout.addView(button);

		final LinearLayout buttonRow = createButtonRow(context);
		containerLayout.addView(buttonRow);

		containerLayout.setBackgroundColor(BACKGROUND_COLOR);

		return containerLayout;
	}

	@Override
	final View createSecondaryView(Context context, String iframeLocation, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		// Same arguments as the image path, so image and HTML ads are fitted the same way.
		final Rect fitRect = computeFitRect(context,300,250);

		FrameLayout htmlLayout = new FrameLayout(context);
		addDecorationRow(containerLayout, context);
		addHtmlToFrame(htmlLayout, context, iframeLocation, fitRect);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		int margin = getMargin(context);
		params.setMargins(margin, 0, margin, 0);
		containerLayout.addView(htmlLayout, params);

		// Same button and row as the primary view, so CalroNiaDialog wires them identically for
		// HTML ads.
		final Button button = createButton(context, isAction, clickText);
		containerLayout.addView(button);

		final LinearLayout buttonRow = createButtonRow(context);
		containerLayout.addView(buttonRow);

		containerLayout.setBackgroundColor(BACKGROUND_COLOR);

		return containerLayout;
	}

}
