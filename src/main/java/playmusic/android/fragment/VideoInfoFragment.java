/*
 * Shows one Video's details, taken from the Parcelable passed to newInstance, by filling seven
 * text views when the view is created.
 */
package playmusic.android.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import playmusic.android.entity.Video;
import playmusic.android.fragment.BaseFragment;

/**
 * 動画の詳細情報を表示するFragment
 */
public class VideoInfoFragment extends BaseFragment {

  public static final String VIDEO_KEY = "video";

  private static final String TAG = VideoInfoFragment.class.getSimpleName();

  private TextView titleView;
  private TextView authorView;
  private TextView dateView;
  private TextView viewCountView;
  private TextView likesView;
  private TextView dislikesView;
  private TextView summaryView;

  /**
   * The video is parcelled into the arguments so it is still there when the system recreates the
   * fragment.
   */
  public static VideoInfoFragment newInstance(Video video) {
    VideoInfoFragment fragment = new VideoInfoFragment();
    Bundle args = new Bundle();
    args.putParcelable(VIDEO_KEY, video);
    fragment.setArguments(args);
    return fragment;
  }

  public VideoInfoFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
     
    // Assumes the fragment was made through newInstance; without the argument, video is null and
    // the setText calls below fail.
    Video video = getArguments().getParcelable(VIDEO_KEY);
    View view = inflater.inflate(R.layout.fragment_video_info, container, false);
     
    titleView = (TextView) view.findViewById(R.id.text_title);
    titleView.setText(video.title);

    authorView = (TextView) view.findViewById(R.id.text_author_name);
    authorView.setText(video.authorName);

    dateView = (TextView) view.findViewById(R.id.text_date);
    // A missing published date shows as empty text instead of failing.
    CharSequence date = video.publishedDate != null ? DateFormat.format("yyyy/MM/dd", video.publishedDate) : "";
    dateView.setText(date);

    viewCountView = (TextView) view.findViewById(R.id.text_view_count);
    // The count is put into a format string resource; the likes and dislikes below follow the same
    // pattern.
    viewCountView.setText(getString(R.string.view_count, video.viewCount));
     
    likesView = (TextView) view.findViewById(R.id.text_num_likes);
    likesView.setText(getString(R.string.num_likes, video.likeCount));
     
    dislikesView = (TextView) view.findViewById(R.id.text_num_dislikes);
    dislikesView.setText(getString(R.string.num_dislikes, video.dislikeCount));

    summaryView = (TextView) view.findViewById(R.id.text_summary);
    summaryView.setText(video.summary);

    return view;
  }
}
