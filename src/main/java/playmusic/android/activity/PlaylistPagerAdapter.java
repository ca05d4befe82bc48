/*
 * Feeds a pager with one page, the playlist fragment held by VideoPlayActivity, titled with the
 * playlist menu string.
 */
package playmusic.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ya1968ma.yasp.android.R;

/**
 * VideoPlayActivityのプレイリストを表示するタブ
 *
 */
class PlaylistPagerAdapter extends FragmentStatePagerAdapter {
    final VideoPlayActivity activity;

    public PlaylistPagerAdapter(VideoPlayActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position returns the activity's same fragment instance; with a count of 1 the
        // pager only asks for position 0.
        return activity.playlistFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(R.string.menu_playlist);
    }
}
