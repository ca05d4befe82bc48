package playmusic.android.fragment;

import android.support.v4.app.Fragment;

import com.ya1968ma.yasp.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playmusic.android.fragment.ranking.RankingListFragment;

/**
 * The category tab: the country's ranking of one genre at a time.
 */
public class CategoryFragment extends RankingListFragment {

	@Override
	protected List<String> getListTitles() {
		return new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.genres)));
	}

	/** Position n is genre code n+1; the first block of fifty. */
	@Override
	protected Fragment createListFragment(int position) {
		return TrackListFragment.newRankInstance(TrackListFragment.RANK_RANGE_FIRST, getCountryCode(),
				position + 1, useFragment());
	}
}
