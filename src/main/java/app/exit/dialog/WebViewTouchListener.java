package app.exit.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the ad content acts as the action button (id 1). Every touch is consumed, so the
 * WebView never follows a link by itself.
 */
final class WebViewTouchListener implements View.OnTouchListener {
	final CalroNiaDialog dialog;

	WebViewTouchListener(CalroNiaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		View button = dialog.findViewById(1);
		if (event.getAction() == MotionEvent.ACTION_UP && button != null) {
			button.performClick();
		}
		return true;
	}
}
