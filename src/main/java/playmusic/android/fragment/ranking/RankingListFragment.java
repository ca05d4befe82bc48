package playmusic.android.fragment.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ya1968ma.yasp.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import playmusic.android.fragment.BaseFragment;
import playmusic.android.fragment.TrackListFragment;

/**
 * The music ranking of the user's country, shown at once: a choice of its blocks of fifty over the
 * chosen block's track list, a child fragment. Subclasses offer other lists in the same place.
 * With the argument "useFragment" a song's related videos open in the tab, in place of this screen.
 */
public class RankingListFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

	/** The titles of the lists offered, in the order of createListFragment's positions. */
	protected List<String> getListTitles() {
		return new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rank_ranges)));
	}

	/** Position n is the ranking's block n+1 (TrackListFragment.RANK_RANGE_FIRST is 1). */
	protected Fragment createListFragment(int position) {
		return TrackListFragment.newRankInstance(position + 1, getCountryCode(), 0, useFragment());
	}

	protected String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	protected boolean useFragment() {
		return getArguments().getBoolean(TrackListFragment.USE_FRAGMENT_KEY, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, getListTitles());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner) view.findViewById(R.id.spinner_ranking);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		if (getArguments().getBoolean("setTitle", false) && getSherlockActivity() != null) {
			getSherlockActivity().getSupportActionBar().setTitle(R.string.menu_ranking);
		}
		return view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.layout_track_list, createListFragment(position))
				.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
