/*
 * Loads a ranked or yearly list of tracks with a single Volley request and shows it in a list
 * whose rows open related videos. The factory methods store every setting in the arguments bundle,
 * and onCreate builds the request queue, image loader and adapter before calling loadTracks, which
 * picks the endpoint from those arguments. The response listener cuts ranking results down to the
 * requested block of fifty before giving them to the adapter, and both listeners hide the progress
 * indicator that loadTracks turned on. A click either pushes a RelatedVideoFragment into the
 * parent fragment's container or starts RelatedVideoActivity, depending on the useFragment
 * argument.
 */
package playmusic.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ya1968ma.yasp.android.R;

import java.util.Calendar;
import java.util.List;

import common.volley.BitmapLruCache;
import common.volley.RequestQueueFactory;

import playmusic.android.AppConfig;
import playmusic.android.activity.RelatedVideoActivity;
import playmusic.android.api.ApiRequest;
import playmusic.android.api.RankRequestBuilder;
import playmusic.android.entity.Track;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.widget.TrackListAdapter;

public class TrackListFragment extends BaseFragment {
  
  /**
   * Values stored under TYPE_KEY: TYPE_RANK selects the mrank endpoint and fifty-item slicing, and
   * any other value is treated as a yearly list.
   */
  public static final int TYPE_RANK = 1;
  public static final int TYPE_YEAR = 2;
  
  /**
   * Each range picks one block of fifty from the ranking response: range n covers indices 50*(n-1)
   * up to 50*n, exclusive, so RANK_RANGE_SECOND shows entries 51 to 100.
   */
  public static final int RANK_RANGE_FIRST  = 1;
  public static final int RANK_RANGE_SECOND = 2;
  public static final int RANK_RANGE_THIRD  = 3;
  public static final int RANK_RANGE_FOURTH = 4;
  
  /**
   * Argument keys are written by the factory methods and read back in loadTracks, the response
   * listener and the click listener.
   */
  public static final String TYPE_KEY = "type";
  public static final String RANK_RANGE_KEY = "rankRange";
  public static final String GENRE_CODE_KEY = "genreCode";
  public static final String COUNTRY_CODE_KEY = "countryCode";
  public static final String YEAR_KEY = "year";
  
  public static final String USE_FRAGMENT_KEY = "useFragment";

  
  private static final String TAG = TrackListFragment.class.getSimpleName();
  
  ListView listView;
  TrackListAdapter adapter;
  
  private RequestQueue requestQueue;
  private ImageLoader imageLoader;
  
  public static TrackListFragment newYearInstance(int year) {
    return newYearInstance(year, false);
  }

  /**
   * Uses genre code 0, which loadTracks treats as no genre filter, and opens related videos as an
   * activity rather than a nested fragment.
   */
  public static TrackListFragment newRankInstance(int rankRange, String countryCode) {
    return newRankInstance(rankRange, countryCode, 0, false);
  }
  
  public static TrackListFragment newRankInstance(int rankRange, String countryCode, int genreCode,
      boolean useFragment) {
    TrackListFragment fragment = new TrackListFragment();
    Bundle args = new Bundle();
    args.putInt(TYPE_KEY, TYPE_RANK);
    args.putInt(RANK_RANGE_KEY, rankRange);
    args.putString(COUNTRY_CODE_KEY, countryCode);
    args.putInt(GENRE_CODE_KEY, genreCode);
    args.putBoolean(USE_FRAGMENT_KEY, useFragment);
    fragment.setArguments(args);
    return fragment;
  }

  public static TrackListFragment newYearInstance(int year, boolean useFragment) {
    TrackListFragment fragment = new TrackListFragment();
    Bundle args = new Bundle();
    args.putInt(TYPE_KEY, TYPE_YEAR);
    args.putInt(YEAR_KEY, year);
    args.putBoolean(USE_FRAGMENT_KEY, useFragment);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Must run after requestQueue exists, because it enqueues at once; the listener fields it passes
   * are already set, since field initializers run at construction.
   */
  private void loadTracks() {
    Bundle args = getArguments();
    int type = args.getInt(TYPE_KEY);
    int genreCode = args.getInt(GENRE_CODE_KEY, 0);
    String countryCode = args.getString(COUNTRY_CODE_KEY);
    // A year instance always stores YEAR_KEY, so the fallback to the previous calendar year
    // applies only when the bundle lacks it.
    int year = args.getInt(YEAR_KEY, Calendar.getInstance().get(Calendar.YEAR) - 1);
    
    RankRequestBuilder requestBuilder;
    if (type == TYPE_RANK) {
      requestBuilder = new RankRequestBuilder("mrank", responseListener, errorListener);
      requestBuilder.setCountryCode(countryCode);
      // Only a positive genre code is sent; the default of 0 leaves the ranking unfiltered by
      // genre.
      if (genreCode > 0) {
        requestBuilder.setGenreCode(genreCode);
      }
    } else {
      requestBuilder = new RankRequestBuilder("mrank.year", responseListener, errorListener);
      requestBuilder.setYear(Integer.valueOf(year));
    }
    ApiRequest request = requestBuilder.build();
    requestQueue.add(request);
    // Turned off again by whichever listener fires.
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestQueue = RequestQueueFactory.newRequestQueue(getActivity(), AppConfig.VOLLEY_CACHE_SIZE);
    
    imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    // The adapter exists before the request is sent, so a response that arrives before
    // onCreateView can still fill it.
    adapter = new TrackListAdapter(getActivity(), imageLoader);
    
    loadTracks();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_track_list, container, false);
    listView = (ListView) v.findViewById(R.id.listview);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);

    return v;
  }
  
  @Override
  public void onDestroy() {
    requestQueue.stop();
    super.onDestroy();
  }
  
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      // ListView positions count header views, so the header count is subtracted to get the
      // adapter index; with one header, position 3 maps to item 2.
      int headerCount = listView.getHeaderViewsCount();
      Track track = adapter.getItem(position - headerCount);
      if (getArguments().getBoolean(USE_FRAGMENT_KEY, false)) {
        RelatedVideoFragment fragment = RelatedVideoFragment.newInstanceForSong(track.title, track.artistName);
        // Added to the back stack so Back returns to this list; this branch needs the fragment to
        // be nested, because it uses getParentFragment.
        getParentFragment().getFragmentManager().beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragment, fragment)
            .commit();
      } else {
        RelatedVideoActivity.startForSong(getActivity(), track);
      }
    }
  };
  
  private Response.Listener<List<Track>> responseListener = new Response.Listener<List<Track>>() {

    @Override
    public void onResponse(List<Track> response) {
      List<Track> result = response;
      // Yearly results are shown whole.
      if (getArguments().getInt(TYPE_KEY) == TYPE_RANK) {
        int start = 0, end = 0;
        // An unknown range leaves start and end at 0, so subList(0, 0) gives an empty list.
        switch (getArguments().getInt(RANK_RANGE_KEY)) {
        case RANK_RANGE_FIRST:
          start = 0;
          end = 50;
          break;
        case RANK_RANGE_SECOND:
          start = 50;
          end = 100;
          break;
        case RANK_RANGE_THIRD:
          start = 100;
          end = 150;
          break;
        case RANK_RANGE_FOURTH:
          start = 150;
          end = 200;
          break;
        }
        // subList returns a view backed by the response list, not a copy; a shorter ranking
        // gives what it has of the block.
        result = response.subList(Math.min(start, response.size()), Math.min(end, response.size()));
      }
      adapter.setItems(result);
      // The fragment may have been detached while the request was in flight, so the activity is
      // checked before use.
      if (getSherlockActivity() != null) {
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
      }
    }
  };

  private Response.ErrorListener errorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      // Same detachment guard as on the success path; the toast needs a live context.
      if (getActivity() != null) {
        Toast.makeText(getActivity(), R.string.error_request_track_list, Toast.LENGTH_SHORT).show();
      }
      if (getSherlockActivity() != null) {
        getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
      }
    }
  };
  
}
