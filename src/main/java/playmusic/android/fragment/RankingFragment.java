package playmusic.android.fragment;

import android.support.v4.app.Fragment;

import com.ya1968ma.yasp.android.R;

import java.util.Calendar;
import java.util.List;

import playmusic.android.fragment.ranking.RankingListFragment;

/**
 * The ranking tab: the blocks of the country's ranking, then the yearly charts, latest year first.
 */
public class RankingFragment extends RankingListFragment {

	/** The first year that has a chart. */
	private static final int FIRST_CHART_YEAR = 2005;

	private static int lastYear() {
		return Calendar.getInstance().get(Calendar.YEAR) - 1;
	}

	@Override
	protected List<String> getListTitles() {
		List<String> titles = super.getListTitles();
		for (int year = lastYear(); year >= FIRST_CHART_YEAR; year--) {
			titles.add(getString(R.string.yearly_chart, year));
		}
		return titles;
	}

	@Override
	protected Fragment createListFragment(int position) {
		int blocks = getResources().getStringArray(R.array.rank_ranges).length;
		if (position < blocks) {
			return super.createListFragment(position);
		}
		return TrackListFragment.newYearInstance(lastYear() - (position - blocks), useFragment());
	}
}
