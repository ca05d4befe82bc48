/*
 * Preference listener that mirrors the "videoCacheBadgeCount" value onto the activity's
 * cacheBadge. On each change of that key it writes the count as text, then shows the badge for
 * counts above 0 and hides it otherwise. A removed key reads as 0 and so hides the badge. Changes
 * to other keys are ignored.
 */
package playmusic.android.activity;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

class PrefsBadgeListener implements OnSharedPreferenceChangeListener {
	final MainTabActivity2 activity;
	PrefsBadgeListener(MainTabActivity2 activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if("videoCacheBadgeCount".equals(key)) {
			int k = prefs.getInt("videoCacheBadgeCount", 0);
			activity.cacheBadge.setText(String.valueOf(k));
			if(k > 0) {
				activity.cacheBadge.show(true);
			}
			else {
				activity.cacheBadge.hide(true);
			}
		}
	}
}
