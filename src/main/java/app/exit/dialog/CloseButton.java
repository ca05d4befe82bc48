/*
 * A button that paints itself as a red square with a white border and a white X, using a darker
 * red while pressed. Every size comes from the view's width through getInset.
 */
package app.exit.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.Button;

class CloseButton extends Button {
	private final String TAG = CloseButton.class.getSimpleName();

	public CloseButton(Context context) {
		super(context);
	}

	private static final int PRESSED_COLOR = Color.argb(255,200,0,0);

	/**
	 * Takes five percent of the width, truncated, then raised to an even number. For example,
	 * width 100 gives 5, then 6; width 80 gives 4.
	 */
	private int getInset() {
		int inset = (int) (getWidth() * 0.05f);
		if ((inset & 1) != 0) {
			inset++;
		}
		return inset;
	}

	private int getInnerWidth() {
		return getWidth() - 2 * getInset();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		int inset = getInset();

		{
			Rect outBox = new Rect(inset, inset, getWidth() - inset, getHeight() - inset);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(getInset());

			canvas.drawRect(outBox, paint);

		}

		{
			// For width 100 the inset is 6, so the border stroke centred on 6 covers 3 to 9, and
			// the red box starts at 9, its inner edge.
			int b2 = getInset() * 2;
			int bHalf = getInset() / 2;

			Rect box = new Rect();

			box.left = b2 - bHalf;
			box.top = b2 - bHalf;
			box.right = getWidth() - b2 + bHalf;
			box.bottom = getHeight() - b2 + bHalf;

			Paint paint = new Paint();
			paint.setColor(isPressed() ? PRESSED_COLOR : Color.RED);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(1);

			canvas.drawRect(box, paint);
		}

		{
			int s = getInnerWidth();

			// The X spans the inner width less 22.5% on each side. For width 100, the inner width
			// is 88, the ends fall at 25.8 and 74.2, and the stroke is 11.
			float padding = s * 0.225f;
			float offset = padding;

			float sx = getWidth() / 2 - s / 2 + offset;
			float sy = getHeight() / 2 - s / 2 + offset;

			float ex = getWidth() / 2 + s / 2 - offset;
			float ey = getHeight() / 2 + s / 2 - offset;


			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth((int) (getInnerWidth() * 0.125f));
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);

			canvas.drawLine(sx, sy, ex, ey, paint);
			canvas.drawLine(sx, ey, ex, sy, paint);

		}
	}
}
