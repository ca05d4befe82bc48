package playmusic.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.ya1968ma.yasp.android.R;

/**
 * A list row that the list can check: the row's check box follows the checked state, which the
 * row's background shows too. The check box takes no taps of its own, so a tap checks the row.
 */
public class CheckableLayout extends FrameLayout implements Checkable {

	private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

	private final CheckBox checkbox;

	private boolean checked;

	public CheckableLayout(Context context, int layout, int checkboxId) {
		super(context);
		LayoutInflater.from(context).inflate(layout, this, true);
		setBackgroundResource(R.drawable.list_item_checkable);
		checkbox = (CheckBox) findViewById(checkboxId);
		checkbox.setClickable(false);
		checkbox.setFocusable(false);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		checkbox.setChecked(checked);
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE);
		}
		return state;
	}
}
