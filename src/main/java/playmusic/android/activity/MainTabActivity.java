package playmusic.android.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The main tab screen; the intent's action chooses the tab.
 */
public class MainTabActivity extends MainTabActivity2 {

	public static void startWithAction(Activity activity, String action) {
		activity.startActivity(new Intent(activity, MainTabActivity.class).setAction(action));
	}
}
