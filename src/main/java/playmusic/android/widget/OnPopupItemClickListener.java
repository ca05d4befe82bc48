package playmusic.android.widget;

import com.actionbarsherlock.view.MenuItem;

/**
 * Told which item of a RowPopupMenu was chosen.
 */
public interface OnPopupItemClickListener {

	void onMenuItemClick(MenuItem item);
}
