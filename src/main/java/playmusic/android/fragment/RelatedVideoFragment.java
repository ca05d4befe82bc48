package playmusic.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Videos related to a song or an artist, from the app's API: a TYPE_RELATED_QUERY list on the words
 * of the song's title and artist name.
 */
public class RelatedVideoFragment extends VideoListFragment2 {

  public static RelatedVideoFragment newInstanceForSong(String title, String artistName) {
    return newInstance(TextUtils.isEmpty(title) ? artistName : title + " " + artistName);
  }

  public static RelatedVideoFragment newInstanceForArtist(String artistName) {
    return newInstance(artistName);
  }

  private static RelatedVideoFragment newInstance(String query) {
    RelatedVideoFragment fragment = new RelatedVideoFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TYPE, TYPE_RELATED_QUERY);
    args.putString(ARG_QUERY, query);
    args.putString(ARG_TITLE, query);
    fragment.setArguments(args);
    return fragment;
  }
}
