/*
 * Builds one page of video list requests for the parent VideoListFragment, using the
 * youtube_api_key string, and picks the request kind from the integer type stored in the
 * arguments. The factory methods record type, query, region, feed URL and filters, and
 * createRequest reads them back. It pages with a token saved from the previous response and
 * applies the optional order, duration and published-date filters only to search requests. A null
 * return means no request could be built because the needed query or feed URL was empty.
 */
package playmusic.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ya1968ma.yasp.android.R;

import java.util.Calendar;
import java.util.Date;

import playmusic.android.api.PopularRequest;
import playmusic.android.api.RelatedRequest;
import playmusic.android.api.SearchRequest;
import playmusic.android.api.VideoRequest2;
import playmusic.android.entity.VideoListResponse;

public class VideoListFragment2 extends VideoListFragment {

  private static final String TAG = VideoListFragment2.class.getSimpleName();
  
  /**
   * Token from the latest response, sent with the next page; it is cleared when page 1 is
   * requested, so a reload starts from the beginning.
   */
  String nextPageToken;
  
  public static VideoListFragment2 newInstance(int type, String countryCode, String time) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putString("countryCode", countryCode);
    args.putString("time", time);
    fragment.setArguments(args);
    return fragment;
  }
  
  public static VideoListFragment2 newInstance(int type, String query, String countryCode,
      String orderBy, String duration, String time) {
    return newInstance(type, null, query, countryCode, orderBy, duration, time);
  }

  public static VideoListFragment2 newInstance(int type, String site, String query, String countryCode,
      String orderBy, String duration, String time) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putString("site", site);
    args.putString("query", query);
    args.putString("countryCode", countryCode);
    args.putString("orderBy", orderBy);
    args.putString("duration", duration);
    args.putString("time", time);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * TYPE_CHANNEL, TYPE_RELATED_FEED and TYPE_AUTHOR_FEED all build the same feed-URL search in
   * createRequest, which reads only feedLinkUrl for them.
   */
  public static VideoListFragment2 newChannelInstance(String channelId, String feedLinkUrl) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", TYPE_CHANNEL);
    args.putString("channelId", channelId);
    args.putString("feedLinkUrl", feedLinkUrl);
    fragment.setArguments(args);
    return fragment;
  }
  
  public static VideoListFragment2 newFeedInstance(String feedLinkUrl) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", TYPE_AUTHOR_FEED);
    args.putString("feedLinkUrl", feedLinkUrl);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * TYPE_SEARCH is a keyword search; an empty query makes createRequest return null.
   */
  public static VideoListFragment2 newSearchInstance(String query, String orderBy, String duration,
      String time) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", TYPE_SEARCH);
    args.putString("query", query);
    args.putString("orderBy", orderBy);
    args.putString("duration", duration);
    args.putString("time", time);
    fragment.setArguments(args);
    return fragment;
  }
  
  public static VideoListFragment2 newMiniFeedInstance(String feedLinkUrl, boolean miniLayout) {
    VideoListFragment2 fragment = new VideoListFragment2();
    Bundle args = new Bundle();
    args.putInt("type", TYPE_RELATED_FEED);
    args.putString("feedLinkUrl", feedLinkUrl);
    args.putBoolean("miniLayout", miniLayout);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  protected Request<?> createRequest(int page) {
    if (page == 1) {
      nextPageToken = null;
    }
    
    // Wraps the inherited responseListener so the page token is saved before the response is
    // passed on.
    Response.Listener<VideoListResponse> listener = new Response.Listener<VideoListResponse>() {
      @Override
      public void onResponse(VideoListResponse response) {
        nextPageToken = response.nextPageToken;
        responseListener.onResponse(response);
      }
    };
    
    Bundle args = getArguments();
    int type = args.getInt("type");
    // Past the last page of a token-paged list there is nothing more to fetch.
    if (page != 1 && nextPageToken == null && type != TYPE_RELATED_QUERY) {
      return null;
    }
    String query = args.getString("query");
    VideoRequest2 request = null;

    String apiKey = getString(R.string.youtube_api_key);
    
    switch (type) {
    // Any type without its own case, such as one passed to the three-argument newInstance, gets
    // the mostPopular chart for the stored region.
    default:
      String countryCode = args.getString("countryCode");
      request = new PopularRequest(apiKey)
          .setListener(listener)
          .setErrorListener(errorListener)
          .setChart("mostPopular")
          .setRegionCode(countryCode)
          .setPageToken(nextPageToken)
          .setMaxResults(20);
      break;
    
    case TYPE_SEARCH:
      if (!TextUtils.isEmpty(query)) {
        request = new SearchRequest(apiKey)
            .setListener(listener)
            .setErrorListener(errorListener)
            .setType("video")
            .setQuery(query)
            .setPageToken(nextPageToken)
            .setMaxResults(20);
      } else {
        return null;
      }
      break;

    // TYPE_RELATED_QUERY pages by number instead of by token and reports straight to responseListener, so
    // nextPageToken is left alone; a site, when present, is put before the query with a space, so
    // site "abc" and query "rock" give "abc rock".
    case TYPE_RELATED_QUERY:
      if (!TextUtils.isEmpty(query)) {
        String site = args.getString("site");
        String q = query;
        if (!TextUtils.isEmpty(site)) {
          q = site + " " + query;
        }
        request = new RelatedRequest(responseListener, errorListener).setQuery(q).setPage(page);
      } else {
        return null;
      }
      break;

    case TYPE_CHANNEL:
    case TYPE_RELATED_FEED:
    case TYPE_AUTHOR_FEED:
      String feedLinkUrl = getArguments().getString("feedLinkUrl");
      if (!TextUtils.isEmpty(feedLinkUrl)) {
        request = new SearchRequest(apiKey)
            .setListener(listener)
            .setErrorListener(errorListener)
            .setType("video")
            .setFeedUrl(feedLinkUrl)
            .setPageToken(nextPageToken)
            .setMaxResults(20);
      } else {
        return null;
      }
      break;
    }
    // These filters are null when the factory used did not store them.
    String orderBy = args.getString("orderBy");
    String duration = args.getString("duration");
    String timeRange = args.getString("time");

    Date start = null;
    Date end   = null;
    // Truncated to midnight today so every range begins on a day boundary.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    
    if ("today".equals(timeRange)) {
      start = calendar.getTime();
      calendar.add(Calendar.DATE, 1);
      end = calendar.getTime();
    } else if ("this_week".equals(timeRange)) {
      // Moves to the locale's first weekday of the current week at midnight, for example from a
      // Wednesday back to Sunday when weeks start on Sunday; the end is seven days later.
      calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
      start = calendar.getTime();
      calendar.add(Calendar.DATE, 7);
      end = calendar.getTime();
    } else if ("this_month".equals(timeRange)){
      // Start is the 1st of this month and end is the 1st of the next; Calendar.add carries
      // December into January of the next year.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      start = calendar.getTime();
      calendar.add(Calendar.MONTH, 1);
      end = calendar.getTime();
    }

    // Popular and related requests ignore order, duration and date bounds; when no time range
    // matched, the bounds passed here are null.
    if (request instanceof SearchRequest) {
      ((SearchRequest) request).setOrderBy(orderBy);
      ((SearchRequest) request).setDuration(duration);
      ((SearchRequest) request).setPublishedAfter(start);
      ((SearchRequest) request).setPublishedBefore(end);
    }
    // Reached only when a request was built, so the indicator is never turned on for the null
    // returns above.
    getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
    return request.build();
  }
}
