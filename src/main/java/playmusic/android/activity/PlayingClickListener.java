package playmusic.android.activity;

import android.view.View;

/**
 * The playing tab opens the player on what is playing now.
 */
class PlayingClickListener implements View.OnClickListener {

	final MainTabActivity2 activity;

	PlayingClickListener(MainTabActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(VideoPlayActivity.createIntent(activity));
	}
}
