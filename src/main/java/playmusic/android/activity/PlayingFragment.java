package playmusic.android.activity;

import playmusic.android.fragment.BaseFragment;

/**
 * The playing tab's place among the tabs. Tapping the tab opens the player on what is playing
 * (PlayingClickListener), so the tab has no content of its own.
 */
public class PlayingFragment extends BaseFragment {

	@Override
	public String getScreenName() {
		return "Playing";
	}
}
