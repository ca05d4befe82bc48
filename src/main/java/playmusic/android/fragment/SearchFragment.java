/*
 * Keeps a search form above a child list fragment in R.id.layout_search_list, and replaces that
 * child on each search. Pressing the button or any editor action reads the trimmed keywords and
 * the three spinner positions. A blank query lists what is popular for the device locale's country
 * instead. After a configuration change the restored child is kept, and no new search runs.
 */
package playmusic.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import java.util.Locale;

/**
 * The search tab: keywords with order, length and time filters over the list of the videos found,
 * a child VideoListFragment2. Until a search, and for empty keywords, it lists the videos most
 * popular in the user's region.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/** The filters' values, in the order of the arrays search_orders, search_durations and search_times. */
	private static final String[] ORDERS = {VideoListFragment.ORDER_RELEVANCE, VideoListFragment.ORDER_DATE,
			VideoListFragment.ORDER_VIEW_COUNT, VideoListFragment.ORDER_RATING};
	/**
	 * Spinner position 2, for example, picks DURATION_MEDIUM.
	 */
	private static final String[] DURATIONS = {VideoListFragment.DURATION_ANY, VideoListFragment.DURATION_SHORT,
			VideoListFragment.DURATION_MEDIUM, VideoListFragment.DURATION_LONG};
	/**
	 * Position 0 means no time limit, TIME_ALL_TIME.
	 */
	private static final String[] TIMES = {VideoListFragment.TIME_ALL_TIME, VideoListFragment.TIME_TODAY,
			VideoListFragment.TIME_THIS_WEEK, VideoListFragment.TIME_THIS_MONTH};

	private EditText queryView;
	private Spinner orderView;
	private Spinner durationView;
	private Spinner timeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		queryView = (EditText) view.findViewById(R.id.edit_query);
		queryView.setOnEditorActionListener(this);
		orderView = (Spinner) view.findViewById(R.id.spinner_order);
		durationView = (Spinner) view.findViewById(R.id.spinner_duration);
		timeView = (Spinner) view.findViewById(R.id.spinner_time);
		view.findViewById(R.id.button_search).setOnClickListener(this);
		// The action bar title is set only when the argument setTitle is true.
		if (getArguments().getBoolean("setTitle", false) && getSherlockActivity() != null) {
			getSherlockActivity().getSupportActionBar().setTitle(R.string.menu_search);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a configuration change the child manager restores the earlier list, and searching
		// again would replace it with a fresh one.
		if (getChildFragmentManager().findFragmentById(R.id.layout_search_list) == null) {
			search();
		}
	}

	private void search() {
		// Trimming makes a query of only spaces count as empty.
		String query = queryView.getText().toString().trim();
		Fragment list;
		if (TextUtils.isEmpty(query)) {
			// The country comes from the default locale, so the popular list follows the device's
			// region setting.
			list = VideoListFragment2.newInstance(VideoListFragment.TYPE_POPULAR, Locale.getDefault().getCountry(), null);
		} else {
			list = VideoListFragment2.newSearchInstance(query, ORDERS[orderView.getSelectedItemPosition()],
					DURATIONS[durationView.getSelectedItemPosition()], TIMES[timeView.getSelectedItemPosition()]);
		}
		// The replace is not put on the back stack, so Back does not step through earlier results.
		getChildFragmentManager().beginTransaction().replace(R.id.layout_search_list, list).commit();
	}

	@Override
	public void onClick(View v) {
		search();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action, whatever its id, runs the search; returning true marks it handled.
		search();
		return true;
	}
}
