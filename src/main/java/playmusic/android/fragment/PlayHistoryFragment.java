/*
 * Builds the play-history screen. onCreateView creates an image loader and a VideoCacheAdapter,
 * wires the row and cache-button listeners, and starts loader 1, whose callbacks feed the cursor
 * into the adapter. The helper classes in this package get the fragment at construction and share
 * its package-visible listView, adapter, actionMode and itemClickListenerForAdapter. The
 * action-bar title is only set when the SET_TITLE_KEY argument is true.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;

import playmusic.android.AppConfig;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.widget.VideoCacheAdapter;

/**
 * 再生履歴
 */
public class PlayHistoryFragment extends BaseFragment {
    /**
     * The fragment that lists play history. The list comes from the video cache table,
     * newest "updated" first. A menu item switches it into multi-select mode so several entries
     * can be removed at once.
     */
    private static final String TAG = PlayHistoryFragment.class.getSimpleName();

    /**
     * Shared with the action-mode and click helpers, and assigned in onCreateView.
     */
    ListView listView;

    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Created with a null cursor, and filled by the loader callbacks through swapCursor.
     */
    VideoCacheAdapter adapter;

    /**
     * Each helper is built at construction with this fragment and keeps it for its lifetime.
     */
    private View.OnClickListener cacheButtonClickListener = new PlayHistoryClickListener(this);

    /**
     * Kept in a field so the action-mode callback can reattach this same listener when
     * multi-select ends.
     */
    AdapterView.OnItemClickListener itemClickListenerForAdapter = new PlayHistoryItemClickListener(this);

    private LoaderCallbacks<Cursor> loaderCallbacks = new PlayHistoryLoaderCallbacks(this);

    /**
     * Set when multi-select starts here, and reset to null by the callback when the mode ends.
     */
    ActionMode actionMode;

    private ActionMode.Callback actionModeCallback = new PlayHistoryActionModeCallback(this);

    /** タイトル表示 */
    public static final String SET_TITLE_KEY = "setTitle";

    /** インスタンス生成 */
    public static PlayHistoryFragment newInstance() {
        // An empty Bundle is still attached so that getArguments() is never null for updateTitle.
        // SET_TITLE_KEY is not put here, so the title stays unchanged unless a caller adds it.
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * アクションバーのタイトル更新
     */
    private void updateTitle() {
        // The activity is null when the fragment is not attached, and then no bar is available.
        ActionBar sherlockActionBar = 
            getSherlockActivity() != null ? getSherlockActivity().getSupportActionBar() : null;
        
        if (getArguments().getBoolean(SET_TITLE_KEY, false) && sherlockActionBar != null) {
            sherlockActionBar.setTitle(R.string.menu_play_history);
        }
    }
    
    @Override
    public String getScreenName() {
        return "PlayHistory";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_play_history, menu);
        
        // The title is applied here and again in onCreateView, so it is set whichever of the two
        // runs later.
        updateTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 画像読み込み準備
        imageLoader = RequestQueueFactory.newImageLoader(getActivity(), AppConfig.VOLLEY_CACHE_SIZE);

        adapter = new VideoCacheAdapter(getActivity(), null, imageLoader);
        adapter.setOnCacheButtonClickListener(cacheButtonClickListener);

        View view = inflater.inflate(R.layout.fragment_play_history, container, false);

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListenerForAdapter);
        listView.setAdapter(adapter);
        
        updateTitle();

        // Loader id 1 is local to this fragment's LoaderManager; initLoader reuses an existing
        // loader with that id instead of querying again.
        getLoaderManager().initLoader(1, new Bundle(), loaderCallbacks);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
        case R.id.menu_multi_edit_mode:
            // The returned mode is stored so the fragment knows a multi-select is active.
            actionMode = getSherlockActivity().startActionMode(actionModeCallback);
            break;
            
        default:
            // Items this fragment does not handle go to the superclass, which decides whether they
            // are consumed.
            consumed = super.onOptionsItemSelected(item);
            break;
        }
        return consumed;
    }
}
