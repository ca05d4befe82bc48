/*
 * Shows the videos of one playlist and tracks the current playing position.
 * PlayingPlaylistLoaderCallbacks queries rows for ARG_PLAYLIST_ID, stores the cursor here and
 * reapplies currentPosition through setCurrentPosition, which the activity can also call. Row taps
 * and button taps go back to the activity through package-private helper listeners that read the
 * activity, button, adapter, cursor and position fields.
 */
package playmusic.android.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;

import playmusic.android.AppConfig;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.widget.PlaylistVideoAdapter;

/**
 * The playlist strip shown inside VideoPlayActivity. It can only attach to that
 * activity. It highlights the current position and enables previous and next according to where
 * that position sits in the loaded cursor.
 */
public class PlayingPlaylistFragment extends BaseFragment {
    private static final String TAG = PlayingPlaylistFragment.class.getSimpleName();

    /**
     * Argument key for the playlist row id, which the loader reads from the same bundle.
     */
    public static final String ARG_PLAYLIST_ID = "playlistId";
    /**
     * Argument key for the starting position; currentPosition is seeded from it when the view is
     * built.
     */
    public static final String ARG_PLAYLIST_POSITION = "playlistPosition";

    private ListView listView;

    private TextView titleView;

    VideoPlayActivity activity;

    ImageButton previousButton;

    ImageButton nextButton;

    Button finishButton;

    /**
     * Seeded in onCreateView, then changed only when setCurrentPosition runs while the list
     * exists.
     */
    int currentPosition;

    PlaylistVideoAdapter adapter;

    /**
     * Mirrors the loader's cursor; it is null before the first load and after a reset.
     */
    Cursor cursor;

    private com.android.volley.toolbox.ImageLoader imageLoader;

    private LoaderCallbacks<Cursor> loaderCallbacks = new PlayingPlaylistLoaderCallbacks(this);

    private AdapterView.OnItemClickListener itemClickListener = new PlayingPlaylistItemClickListener(this);

    private View.OnClickListener buttonClickListener = new PlayingPlaylistButtonClickListener(this);

    /** インスタンス生成 */
    public static PlayingPlaylistFragment newInstance(long id, int position) {
        PlayingPlaylistFragment fragment = new PlayingPlaylistFragment();
        Bundle args = new Bundle();
        // The whole arguments bundle is later passed to the loader, so the id must be stored under
        // ARG_PLAYLIST_ID.
        args.putLong(PlayingPlaylistFragment.ARG_PLAYLIST_ID, id);
        args.putInt(PlayingPlaylistFragment.ARG_PLAYLIST_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 現在の再生位置を設定する
     * 
     * @param position
     */
    public void setCurrentPosition(int position) {
        // Before onCreateView the call is ignored entirely and currentPosition stays unchanged;
        // the loader later applies the argument position instead.
        if (listView != null) {
            currentPosition = position;

            // In single choice mode, checking this row unchecks the previously highlighted one.
            listView.setItemChecked(position, true);
            listView.setSelection(position);
            
            if (cursor != null) {
                String title = null;
                
                // moveToPosition fails for an out-of-range position, and then the title stays null
                // and the text is cleared.
                if (cursor.moveToPosition(position)) {
                    title = cursor.getString(cursor.getColumnIndex(
                            "video_cache_title"));
                }
                
                titleView.setText(title);
                
                // This is the last valid index. With 5 rows it is 4, so position 0 disables
                // previous, position 4 disables next, and position 2 enables both. With an empty
                // cursor it is -1, so next is always disabled.
                int count = cursor.getCount() - 1;
                
                previousButton.setEnabled(position > 0);
                nextButton.setEnabled(position < count);
            } else {
                // Before data arrives, neither move is possible and no title is shown.
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
                
                titleView.setText(null);
            }
        }
    }

    @Override
    public void onAttach(Activity activity_) {
        super.onAttach(activity_);
        
        // Attaching to any other activity throws, because the helpers call VideoPlayActivity
        // methods.
        if (activity_ instanceof VideoPlayActivity) {
            activity = (VideoPlayActivity) activity_;
        } else {
            throw new ClassCastException("activity\u304cVideoPlayActivity\u3067\u306f\u3042\u308a\u307e\u305b\u3093");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // getInt gives 0 when the key is absent, so the first row becomes current.
        currentPosition = getArguments().getInt(ARG_PLAYLIST_POSITION);
        
        // 画像読み込み準備
        imageLoader = RequestQueueFactory.newImageLoader(getActivity(), AppConfig.VOLLEY_CACHE_SIZE);

        // No cursor yet; the loader callbacks supply one through swapCursor.
        adapter = new PlaylistVideoAdapter(getActivity(), null,  imageLoader);

        View view = inflater.inflate(R.layout.fragment_playing_playlist_video, container, false);

        previousButton = (ImageButton) view.findViewById(R.id.button_previous);
        previousButton.setOnClickListener(buttonClickListener);

        nextButton = (ImageButton) view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(buttonClickListener);

        finishButton = (Button) view.findViewById(R.id.button_finish);
        // The finish button starts hidden but is still wired, so the shared listener handles it if
        // it is shown.
        finishButton.setVisibility(View.GONE);
        finishButton.setOnClickListener(buttonClickListener);
        
        titleView = (TextView) view.findViewById(R.id.text_title);
        
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Single choice is what lets setCurrentPosition highlight exactly one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(itemClickListener);

        // The fragment's own arguments go to the loader so it can read ARG_PLAYLIST_ID.
        getLoaderManager().initLoader(1, getArguments(), loaderCallbacks);

        return view;
    }

}
