package playmusic.android.widget;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuPopupHelper;
import com.actionbarsherlock.view.MenuItem;

/**
 * A row's menu, shown as a popup list under the button that was tapped; the chosen item goes to
 * the listener.
 */
public class CachePopupMenu implements MenuBuilder.Callback {

	private final MenuPopupHelper popupHelper;

	private OnPopupItemClickListener listener;

	public CachePopupMenu(Context context, MenuBuilder menu, View anchor) {
		menu.setCallback(this);
		popupHelper = new MenuPopupHelper(context, menu, anchor);
	}

	public void setOnMenuItemClickListener(OnPopupItemClickListener listener) {
		this.listener = listener;
	}

	public void show() {
		popupHelper.show();
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		if (listener != null) {
			listener.onMenuItemClick(item);
		}
		return true;
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu) {
	}
}
