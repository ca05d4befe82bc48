/*
 * Builds the gradient button backgrounds for the dialog layouts and sets button padding by
 * orientation. Each public getter passes a pair of four-entry colour tables to
 * createStateDrawable. That method wraps two rounded PaintDrawables in a StateListDrawable: the
 * first table feeds PressedGradientFactory for the pressed state, and the second feeds
 * NormalGradientFactory for every other state. The factories rebuild their shader whenever the
 * drawable is resized, so the gradient always spans the button's current height.
 */
package app.exit.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.widget.Button;

import app.calronia.net.DensityUtil;

class ButtonDrawables {
	private final static int GRAY_DARK_TONE = Color.rgb(110, 115, 118);
	private final static int GRAY_MIDDLE = Color.rgb(119, 129, 133);
	private final static int GRAY_FOR_EDGE = Color.rgb(190, 195, 198);
	private final static int GRAY_FOR_SHADOW = Color.rgb(188, 193, 196);

	private final static int LIGHT_GREEN = Color.rgb(31, 218, 21);
	private final static int DARK_GREEN = Color.rgb(21, 146, 0);
	private final static int NAVY_BLUE = Color.rgb(10, 7, 61);

	private final static int GRAY_BRIGHT = Color.rgb(238, 241, 244);

	private final static int LIGHT_GRAY = Color.rgb(204, 209, 212);

	private final static int BRIGHT_GREEN = Color.rgb(75, 250, 34);

	private final static int MIDDLE_GREEN = Color.rgb(22, 153, 0);

	private final static int DEEP_GREEN = Color.rgb(21, 146, 0);

	/**
	 * Each table needs exactly four entries, one per gradient stop defined in the factories,
	 * because LinearGradient rejects a colour array whose length differs from its position array.
	 */
	private final static int NORMAL_FILL_COLORS[] = {
		-863985309,
		-869839334,
		-870761972,
		-867991537,
	};
	private final static int NORMAL_STROKE_COLORS[] = {
		-5716844,
		-12286163,
		-13338344,
		-9976553,
	};

	private final static int PRESSED_FILL_COLORS[] = {
		-862344785,
		-866493606,
		-868599238,
		-863993728,
	};
	private final static int PRESSED_STROKE_COLORS[] = {
		-3552825,
		-7237229,
		-8685186,
		-3487031,
	};

	private final static GradientDrawable.Orientation GRADIENT_ORIENTATION = GradientDrawable.Orientation.TOP_BOTTOM;

	private StateListDrawable createStateDrawable(Context context, final int[] fillColors, final int[] strokeColors) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable dDrawable, nDrawable;

		// The corner radius is 5dp, converted to pixels for this context's density by DensityUtil.
		final int radius = DensityUtil.dpToPx(context,5);

		ShapeDrawable.ShaderFactory dShaderFactory = new PressedGradientFactory(this, fillColors);

		PaintDrawable paintDrawable = new PaintDrawable();
		paintDrawable.setShape(new RectShape());
		paintDrawable.setCornerRadius(radius);
		paintDrawable.setShaderFactory(dShaderFactory);
		dDrawable = paintDrawable;

		ShapeDrawable.ShaderFactory nShaderFactory = new NormalGradientFactory(this, strokeColors);

		paintDrawable = new PaintDrawable();
		paintDrawable.setShape(new RectShape());
		paintDrawable.setCornerRadius(radius);
		paintDrawable.setShaderFactory(nShaderFactory);
		nDrawable = paintDrawable;

		stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, dDrawable);
		// The negated attribute matches whenever the view is not pressed, so one of the two shapes
		// is always shown and the other is not.
		stateListDrawable.addState(new int[] {-android.R.attr.state_pressed}, nDrawable);

		return stateListDrawable;
	}

	private final String TAG = ButtonDrawables.class.getSimpleName();

	/**
	 * Landscape buttons get no padding at all. Portrait buttons get 12dp above and below, with no
	 * side padding.
	 */
	public static void applyPadding(Context context, Button button) {
		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			button.setPadding(0, 0, 0, 0);
		}
		else {
			button.setPadding(0, DensityUtil.dpToPx(context,12), 0, DensityUtil.dpToPx(context,12));
		}
	}

	/**
	 * The result is still a full pressed/not-pressed state list; it is simply built from the
	 * PRESSED tables instead of the NORMAL ones.
	 */
	public final Drawable getPressedDrawable(Context context) {
		return createStateDrawable(context, PRESSED_FILL_COLORS, PRESSED_STROKE_COLORS);
	}

	public final Drawable getNormalDrawable(Context context) {
		return createStateDrawable(context, NORMAL_FILL_COLORS, NORMAL_STROKE_COLORS);
	}

}
