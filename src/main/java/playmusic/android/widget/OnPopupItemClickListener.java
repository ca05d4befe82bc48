package playmusic.android.widget;

import com.actionbarsherlock.view.MenuItem;

/**
 * Told which item of a CachePopupMenu was chosen.
 */
public interface OnPopupItemClickListener {

	void onMenuItemClick(MenuItem item);
}
