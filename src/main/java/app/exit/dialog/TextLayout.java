/*
 * Builds the text-only quit dialog used when there is no ad to show: a centred, localized quit
 * prompt above a row with the quit and cancel buttons. Both view builders produce the same layout
 * and ignore the image name, iframe location, action flag and click text. No action button or
 * WebView is created.
 */
package app.exit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calronia.net.DensityUtil;

public class TextLayout extends BaseDialogView {
	private final String tag = TextLayout.class.getSimpleName();

	@Override
	protected float getScreenRatio(Context context) {
		// Zero regardless of orientation, since this layout shows no ad frame.
		return 0.0f;
	}

	private static TextView createQuitText(Context context) {
		TextView quitText = new TextView(context);
		quitText.setId(4);
		int padding = DensityUtil.dpToPx(context, 10);
		quitText.setGravity(Gravity.CENTER);
		quitText.setText(ButtonLabels.getLabel(StringKey.QuitText));
		quitText.setTextColor(Color.WHITE);
		quitText.setTextSize(16);
		quitText.setPadding(padding, padding, padding, padding);

		return quitText;
	}

	private LinearLayout createButtonRow(Context context) {
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_VERTICAL);

		Button button1 = createQuitButton(context, false);
		// Width 0 with weight 1 on both buttons splits the row into exact halves, whatever the
		// label lengths.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		buttonRow.addView(button1, params);

		Button button2 = createCancelButton(context, false);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		buttonRow.addView(button2, params2);

		return buttonRow;
	}

	@Override
	final View createPrimaryView(Context context, String imageName, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		// Replaces MATCH_PARENT with a fixed 300dp width, converted to pixels; the container's
		// centre gravity then centres the prompt.
		int width = DensityUtil.dpToPx(context,300);
		params.width = width;
		containerLayout.setGravity(Gravity.CENTER);
		TextView quitText = createQuitText(context);
		containerLayout.addView(quitText, params);

		final LinearLayout buttonRow = createButtonRow(context);
		containerLayout.addView(buttonRow);

		return containerLayout;
	}

	@Override
	final View createSecondaryView(Context context, String iframeLocation, boolean isAction, String clickText) {
		LinearLayout containerLayout = createContainerLayout(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		// Identical to the primary view; the iframe location is not used.
		int width = DensityUtil.dpToPx(context,300);
		params.width = width;
		containerLayout.setGravity(Gravity.CENTER);
		TextView quitText = createQuitText(context);
		containerLayout.addView(quitText, params);

		final LinearLayout buttonRow = createButtonRow(context);
		containerLayout.addView(buttonRow);

		return containerLayout;
	}
}
