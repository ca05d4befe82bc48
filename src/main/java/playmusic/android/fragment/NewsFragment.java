package playmusic.android.fragment;

import android.os.Bundle;

import java.util.Locale;

/**
 * The news section: the videos most popular in the user's region now.
 */
public class NewsFragment extends VideoListFragment2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getArguments().putString(ARG_COUNTRY_CODE, Locale.getDefault().getCountry());
		super.onCreate(savedInstanceState);
	}
}
