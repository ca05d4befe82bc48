/*
 * Stand-in for the ViewBadger library's BadgeView (not served by any registry): a small red
 * count label laid over a child of a TabWidget, shown and hidden by the app.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context, TabWidget target, int index) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
		View tab = target.getChildTabViewAt(index);
		if (tab instanceof ViewGroup) {
			((ViewGroup) tab).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			params.gravity = position == POSITION_TOP_RIGHT ? Gravity.TOP | Gravity.RIGHT : Gravity.TOP | Gravity.LEFT;
		}
	}

	public void show(boolean animate) {
		setVisibility(View.VISIBLE);
	}

	public void hide(boolean animate) {
		setVisibility(View.GONE);
	}
}
