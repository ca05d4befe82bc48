package playmusic.android.activity;

import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's fragment is shown in the activity's own container.
 */
class TabContentCreator implements TabHost.TabContentFactory {

	final TabFragmentActivity activity;

	TabContentCreator(TabFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(activity);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
