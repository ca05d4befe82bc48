/*
 * Base for fragments that show a paged list of videos fetched over the network with Volley.
 * Subclasses build each request in createRequest, and fetchPage tags and queues it.
 * responseListener appends the videos after processVideos, advances offset by the page size, and
 * then queries the local cache provider through a cursor loader to mark each row's cache state.
 * Pull-to-refresh restarts from 1, and reaching the last row asks for the page at the current
 * offset; the loading flag stops scrolling from queueing a second next-page request while one is
 * pending. A native ad is requested on create and handed to the adapter when it arrives, and row
 * taps are split between videos and the ad by the adapter's view type.
 */
package playmusic.android.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;
import com.ya1968ma.yasp.android.R;

import common.volley.BitmapLruCache;
import common.volley.RequestQueueFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import playmusic.android.AppConfig;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.entity.Video;
import playmusic.android.entity.VideoListResponse;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.fragment.PreplayDialogFragment;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.util.VideoCacheUtil;
import playmusic.android.widget.VideoListAdapter;

public abstract class VideoListFragment extends BaseFragment implements
    IMNativeListener {
  /**
   * Every queued request carries this tag so onDestroy can cancel all of them at once.
   */
  private static final String REQUEST_TAG =
      "YouTubeFeedRequest";

  /**
   * Values for the ARG_DURATION argument.
   */
  public static final String DURATION_SHORT = "short";

  public static final String DURATION_MEDIUM = "medium";

  public static final String DURATION_LONG = "long";

  public static final String DURATION_ANY = "any";

  /**
   * Fallback offset step used when a response gives no itemsPerPage. PAGE_SIZE_SHORT is used
   * instead for TYPE_RELATED_QUERY lists.
   */
  protected static final int PAGE_SIZE = 25;

  protected static final int PAGE_SIZE_SHORT = 10;

  /**
   * Keys of the fragment arguments. onCreate and the response listener read getArguments without a
   * null check, so every instance needs an arguments bundle.
   */
  public static final String ARG_TYPE = "type";

  public static final String ARG_QUERY = "query";

  public static final String ARG_COUNTRY_CODE = "countryCode";

  public static final String ARG_ORDER_BY = "orderBy";

  public static final String ARG_DURATION = "duration";

  public static final String ARG_TIME = "time";

  public static final String ARG_CHANNEL_ID = "channelId";

  public static final String ARG_FEED_LINK_URL = "feedLinkUrl";

  public static final String ARG_SITE = "site";

  public static final String ARG_MINI_LAYOUT = "miniLayout";

  public static final String ARG_TITLE = "title";

  /**
   * The kinds of list under ARG_TYPE: the region's popular chart, a keyword search, videos by a
   * feed URL (a channel's, a video's related ones, an author's), and the app's API's videos related
   * to some words.
   */
  public static final int TYPE_POPULAR = 1;

  /** No list is made of this type; createRequest would give it the popular chart. */
  public static final int TYPE_2 = 2;

  public static final int TYPE_SEARCH = 3;

  public static final int TYPE_CHANNEL = 4;

  public static final int TYPE_RELATED_FEED = 5;

  public static final int TYPE_AUTHOR_FEED = 6;

  public static final int TYPE_RELATED_QUERY = 7;

  /**
   * Values for the ARG_ORDER_BY argument.
   */
  public static final String ORDER_RELEVANCE = "relevance";

  public static final String ORDER_DATE = "date";

  public static final String ORDER_VIEW_COUNT = "viewCount";

  public static final String ORDER_RATING = "rating";

  /**
   * Values for the ARG_TIME argument.
   */
  public static final String TIME_TODAY = "today";

  public static final String TIME_THIS_WEEK = "this_week";

  public static final String TIME_THIS_MONTH = "this_month";

  public static final String TIME_ALL_TIME = "all_time";

  @SuppressWarnings("unused") private static final String TAG =
      VideoListFragment.class.getSimpleName();

  /**
   * The result layout stays hidden, and the progress layout shown, until the first response or
   * error swaps them.
   */
  protected LinearLayout searchResultLayout;

  protected FrameLayout progressLayout;

  protected PullToRefreshListView listView;

  protected VideoListAdapter adapter;

  protected RequestQueue requestQueue;

  protected ImageLoader imageLoader;

  /**
   * 1-based index of the first item of the next page. It is reset to 1 by loadFirstPage and
   * advanced by each successful response, for example 1, then 26, then 51 at 25 items per page.
   */
  protected int offset = 1;

  private TextView titleView;

  /**
   * Created on create only when a placement id is configured, then replaced by the instance the
   * success callback delivers; onDestroy detaches whichever is held.
   */
  private IMNative nativeAd;

  /** Set while a page is on its way, so that the next page is not asked for twice. */
  private boolean loading;

  /**
   * ネイティブ広告を読み込む
   */
  private void loadNativeAd() {
    String placementId =
        getString(R.string.video_list_native_ad_id);
    // An empty placement id disables native ads, and nativeAd stays null.
    if (!TextUtils.isEmpty(placementId)) {
      nativeAd = new IMNative(placementId, this);
      nativeAd.loadAd();
    }
  }

  private void fetchPage(int page) {
    // A null request means there is nothing to fetch, and loading is left as it was. Otherwise the
    // request is tagged for cancellation and loading stays raised until one of the listeners
    // clears it.
    Request<?> request = createRequest(page);
    if (request != null) {
      request.setTag(REQUEST_TAG);
      requestQueue.add(request);
      loading = true;
    }
  }

  final void loadFirstPage() {
    // A refresh asks for page 1 again and starts the list over.
    offset = 1;
    // Clearing the rows first makes the refreshed page replace the old list instead of being
    // appended after it.
    adapter.setItems(null);
    fetchPage(1);
  }

  final void loadNextPage() {
    // The next page starts at the current offset, which each successful response moves forward;
    // while a page is on its way, it is not asked for again.
    if (!loading) {
      fetchPage(offset);
    }
  }

  /**
   * The argument is the 1-based item offset, not a page count; for example, the second page of 25
   * is asked for with 26. The listeners here only clear loading and advance offset if the request
   * reports to responseListener and errorListener. Returning null skips the fetch.
   */
  protected abstract Request<?> createRequest(int page);

  // YouTubeから取得した動画をフィルタリングするのに利用。
  protected List<Video> processVideos(List<Video> videos) {
    // Returns the list unchanged by default. An override may drop entries, but offset still moves
    // by the full page size, so dropped items are not fetched again.
    return videos;
  }

  /**
   * 動画のステータスを取得。
   * 結果はLoaderManagerのコールバックで取得できる。
   */
  protected void loadVideoStatuses() {
    int count = adapter.getVideoCount();
    // With no rows there is nothing to query, and any earlier loader result is left in place.
    if (count == 0) {
      return;
    }
    ArrayList<String> videoIds = new ArrayList<String>();
    for (int i = 0; i < count; i++) {
      Video v = adapter.getItem(i);
      if (v != null && v.videoId != null) {
        videoIds.add(v.videoId);
      }
    }

    Bundle args = new Bundle();
    // onCreateLoader builds its own id array from the adapter instead of reading these args.
    args.putStringArray("videoIds",
        videoIds.toArray(new String[videoIds.size()]));
    // Restarted, so each new page queries the ids of every row shown so far.
    getLoaderManager().restartLoader(1, args, loaderCallbacks);
  }

  private PullToRefreshBase.OnRefreshListener<ListView> refreshListener =
      new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
          loadFirstPage();
        }
      };

  private PullToRefreshBase.OnLastItemVisibleListener scrollListener =
      new PullToRefreshBase.OnLastItemVisibleListener() {
        // Fires as the last row comes into view. loadNextPage ignores it while a page is still
        // loading.
        @Override public void onLastItemVisible() {
          loadNextPage();
        }
      };

  /**
   * The row's Video carries the list status set by updateVideoStatuses. Statuses 0 and 3 start
   * caching and mark the row 1 at once, so the list changes before the provider reports. Status 2
   * opens the video dialog, and status 1 is ignored, so a second tap cannot start caching again.
   */
  private View.OnClickListener cacheClickListener =
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          Video video = (Video) v.getTag();

          switch (video.cacheStatus) {
            case 0:
            case 3:
              video.cacheStatus = 1;
              adapter.notifyDataSetChanged();
              VideoCacheUtil.startCaching(getActivity(), getFragmentManager(),
                  video);
              break;

            case 2:
              VideoCacheUtil
                  .showVideoDialog(getActivity(), getFragmentManager(), video);
              break;
          }
        }
      };

  private AdapterView.OnItemClickListener itemClickListenerOnList = new AdapterView.OnItemClickListener(){

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift list positions, so the header count is subtracted before asking the
		// adapter. For example, with one header, list position 3 is adapter item 2.
		int headerViews = listView.getRefreshableView().getHeaderViewsCount();
		int itemViewType = adapter.getItemViewType(position - headerViews);
		// View type 0 is a video row and type 1 the native ad row; any other type does nothing.
		if (itemViewType == 0) {
			Video video = (Video) view.getTag(R.id.TAG_VIDEO);
			if (video != null) {
				// A configured preplay mediation id routes the tap through PreplayDialogFragment;
				// otherwise playback starts directly.
				if (!TextUtils.isEmpty(getString(R.string.preplay_mediation_id))) {
					PreplayDialogFragment.newInstance(video, true)
					.show(getFragmentManager(), PreplayDialogFragment.TAG);
				} else {
					VideoPlayActivity.startVideo(getActivity(), video);
				}
			}
		} else if (itemViewType == 1) {
			adapter.onNativeAdClick();
		}

	}
    
  };
  

  protected Response.Listener<VideoListResponse> responseListener =
      new Response.Listener<VideoListResponse>() {
        @Override public void onResponse(VideoListResponse response) {
          List<Video> videos = processVideos(response.videos);
          // loading is cleared so the next last-item event can fetch again.
          loading = false;
          adapter.addItems(videos);
          getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
          listView.onRefreshComplete();
          progressLayout.setVisibility(View.GONE);
          searchResultLayout.setVisibility(View.VISIBLE);

          // Runs after addItems so the cache query covers the newly added rows too.
          loadVideoStatuses();

          // The server's itemsPerPage sets the step when it is positive. When it is 0 or less, the
          // step is fixed by type: offset 1 becomes 11 for TYPE_RELATED_QUERY and 26 for any other
          // type.
          if (response.itemsPerPage > 0) {
            offset += response.itemsPerPage;
          } else {
            // ページサイズが不明な場合は、タブごとに決めうちでページャーを動かす。
            if (getArguments().getInt(ARG_TYPE) == TYPE_RELATED_QUERY) {
              offset += PAGE_SIZE_SHORT;
            } else {
              offset += PAGE_SIZE;
            }
          }
        }
      };

  protected Response.ErrorListener errorListener =
      new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          // offset is left unchanged, so the next last-item event asks for the same page again.
          loading = false;
          Toast.makeText(getActivity(), R.string.error_request_video_list,
              Toast.LENGTH_SHORT).show();
          getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
          listView.onRefreshComplete();
          progressLayout.setVisibility(View.GONE);
          searchResultLayout.setVisibility(View.VISIBLE);
        }
      };

  /**
   * Loader id 1 reads the cache provider rows of the shown videos, and the result sets each
   * video's cacheStatus.
   */
  private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks =
      new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override public Loader<Cursor> onCreateLoader(int id,
            Bundle args) {
          CursorLoader cursorLoader = null;
          switch (id) {
            case 1:
              int count = adapter.getVideoCount();
              String[] videoIds = new String[count];
              for (int i = 0; i < count; i++) {
                Video v = adapter.getItem(i);
                if (v != null && v.videoId != null) {
                  videoIds[i] = v.videoId;
                }
              }
              Uri uri =
                  VideoCacheContentProvider.getContentUri(getActivity(),
                      VideoCacheContract.PATH);
              // One placeholder is made per shown video and the ids are bound as selection
              // arguments. For example, three videos give video_id IN (?,?,?) with their three
              // ids.
              String[] placeholders = new String[videoIds.length];
              for (int i = 0, l = placeholders.length; i < l; i++) {
                placeholders[i] = "?";
              }
              String where =
                  "video_id IN (" + TextUtils.join(",", placeholders) + ")";
              cursorLoader =
                  new CursorLoader(getActivity(), uri, null, where, videoIds,
                      null);
              break;
          }
          return cursorLoader;
        }

        @Override public void onLoadFinished(Loader<Cursor> loader,
            Cursor data) {
          updateVideoStatuses(loader, data);
        }

        @Override public void onLoaderReset(Loader<Cursor> loader) {
          // Do nothing.
        }

        void updateVideoStatuses(Loader<Cursor> loader,
            Cursor cursor) {
          HashMap<String, Integer> map = new HashMap<String, Integer>();
          // A loader can hand back the same cursor again, so the cursor is rewound before reading.
          cursor.moveToPosition(-1);
          while (cursor.moveToNext()) {
            String videoId =
                cursor.getString(cursor
                    .getColumnIndex("video_id"));
            int intStatus =
                cursor.getInt(cursor
                    .getColumnIndex("status"));
            // Stored statuses 1 to 3 all collapse to the single list status 1, stored 4 becomes 2,
            // and any unlisted value becomes 3.
            int status = 0;
            // Map the stored cache status to the list item status.
            switch (intStatus) {
              case 0:
                status = 0;
                break;

              case 1:
              case 2:
              case 3:
                status = 1;
                break;

              case 4:
                status = 2;
                break;

              default:
                status = 3;
                break;
            }
            map.put(videoId, status);
          }

          int count = adapter.getVideoCount();
          boolean modified = false;
          for (int i = 0; i < count; i++) {
            Video v = adapter.getItem(i);
            if (v == null || v.videoId == null) {
              continue;
            }
            // A video with no provider row falls back to 0, so a row removed from the cache clears
            // the video's mark.
            int status =
                map.containsKey(v.videoId) ? map.get(v.videoId) : 0;
            if (v.cacheStatus != status) {
              v.cacheStatus = status;
              modified = true;
            }
          }

          // The list is redrawn only when at least one status actually changed.
          if (modified) {
            adapter.notifyDataSetChanged();
          }
        }

      };

  @Override public void onDestroy() {
    // Pending requests are cancelled first so their listeners do not touch views after the
    // fragment is destroyed; then the queue's threads end.
    requestQueue.cancelAll(REQUEST_TAG);
    requestQueue.stop();

    if (nativeAd != null) {
      nativeAd.detachFromView();
    }
    super.onDestroy();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * The queue, image loader, adapter and first request are made here rather than in onCreateView,
   * so they exist once per fragment while a recreated view reattaches the same adapter with its
   * rows.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestQueue =
        RequestQueueFactory.newRequestQueue(getActivity(),
            AppConfig.VOLLEY_CACHE_SIZE);

    imageLoader =
        new ImageLoader(requestQueue,
            new BitmapLruCache());

    // A false or absent ARG_MINI_LAYOUT picks the full-size row layout.
    int layout =
        getArguments().getBoolean(ARG_MINI_LAYOUT) ? R.layout.element_video_item_mini
            : R.layout.element_video_item;
    adapter = new VideoListAdapter(getActivity(), imageLoader, layout);
    
    loadNativeAd();
    loadFirstPage();
  }

  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    SherlockFragmentActivity sherlockActivity = getSherlockActivity();
    // Both are needed, since the view is built for the activity and the listeners drive the
    // Sherlock activity's progress indicator.
    if (activity == null || sherlockActivity == null) {
      throw new IllegalStateException("activity is null. activity=" + activity
          + "sherlockActivity=" + sherlockActivity);
    }

    View view =
        inflater.inflate(R.layout.fragment_video_list, container, false);
    searchResultLayout =
        (LinearLayout) view.findViewById(R.id.layout_search_result);
    searchResultLayout.setVisibility(View.GONE);
    progressLayout = (FrameLayout) view.findViewById(R.id.layout_progress);
    progressLayout.setVisibility(View.VISIBLE);

    listView = (PullToRefreshListView) view.findViewById(R.id.listview);
    listView.setOnRefreshListener(refreshListener);
    listView.setOnLastItemVisibleListener(scrollListener);
    listView.setAdapter(adapter);
    // Item clicks go to the inner ListView, whose positions count header rows; the click listener
    // subtracts them.
    listView.getRefreshableView().setOnItemClickListener(itemClickListenerOnList);
    adapter.setOnCacheClickListener(cacheClickListener);

    titleView = (TextView) view.findViewById(R.id.text_title);
    if (titleView != null) {
      // An empty or missing title hides the title view.
      String title = getArguments().getString(ARG_TITLE);
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
      } else {
        titleView.setVisibility(View.GONE);
      }
    }

    return view;
  }

@Override
public void onNativeRequestFailed(IMErrorCode errorCode) {
}

@Override
public void onNativeRequestSucceeded(IMNative imNative) {
	// set the native ad to the list.
	nativeAd = imNative;
	// The adapter gets the delivered instance and is redrawn so the ad row appears in the current
	// list.
	adapter.setNativeAd(nativeAd);
	adapter.notifyDataSetChanged();
}
}
