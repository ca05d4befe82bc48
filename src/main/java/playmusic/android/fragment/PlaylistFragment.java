/*
 * Builds the playlist list screen. onCreateView creates an image loader and a PlaylistAdapter
 * whose row menu buttons use PlaylistButtonClickListener, adds an optional ad header, looks up the
 * home icon ad view and starts loader 1. PlaylistLoaderCallbacks feeds the package-visible
 * adapter, and PlaylistItemClickListener reads ARG_USE_FRAGMENT from the arguments. The options
 * menu adds a playlist, and the title is only set when ARG_SET_TITLE is true.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velvanor.android.homeiconad.HomeIconAdView;
import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;

import playmusic.android.AppConfig;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.fragment.dialog.AddPlaylistDialogFragment;
import playmusic.android.util.NetworkUtils;
import playmusic.android.widget.PlaylistAdapter;

/**
 * The playlist list screen. It can add an optional header holding a home icon ad.
 * Tapping a row opens the playlist, either in place or in a new activity, depending on
 * ARG_USE_FRAGMENT.
 */
public class PlaylistFragment extends BaseFragment {
    private static final String TAG = PlaylistFragment.class.getSimpleName();

    /**
     * Same key string as PlayHistoryFragment.SET_TITLE_KEY.
     */
    public static final String ARG_SET_TITLE = "setTitle";
    public static final String ARG_USE_FRAGMENT = "useFragment";

    private ListView listView;

    /**
     * Package-visible so PlaylistLoaderCallbacks can give it cursors.
     */
    PlaylistAdapter adapter;

    private com.android.volley.toolbox.ImageLoader imageLoader;

    /** ホームアイコン広告 */
    private HomeIconAdView homeIconAdView;

    /**
     * Assigned only when addHeaderView's conditions hold; otherwise it stays null.
     */
    private ViewGroup headerView;

    private View.OnClickListener buttonClickListener = new PlaylistButtonClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(this);

    private LoaderCallbacks<Cursor> loaderCallbacks = new PlaylistLoaderCallbacks(this);

    /**
     * When offline the ad is hidden. Otherwise loadAd() is called on it.
     */
    private void updateHomeIconAd() {
        // The layout may not contain the ad view, and then nothing is done.
        if (homeIconAdView != null) {
            if (NetworkUtils.isDisconnected(getActivity())) {
                homeIconAdView.setVisibility(View.GONE);
            } else {
                homeIconAdView.loadAd();
            }
        }
    }
    
    /**
     * PlaylistFragment へホームアイコン広告(ヘッダビュー)追加
     */
    private void addHeaderView() {
        // A header is added only when the capability flag is true and an app id string is present.
        if (getResources().getBoolean(R.bool.capabilities__homeicon_in_playlist_listview)
                && !TextUtils.isEmpty(getString(R.string.homeicon_app_id)))  {
            // ヘッダーView
            headerView = (ViewGroup) LayoutInflater.from(getActivity())
                    .inflate(R.layout.element_playlist_header, null, false);
            
            // The header is not selectable and has no data, so tapping it does not reach the item
            // listener. The item listener uses the row id rather than the position, so the shifted
            // positions do not matter.
            listView.addHeaderView(headerView, null, false);
        }
    }
    
    /**
     * アクションバーのタイトル更新
     */
    private void updateTitle() {
        ActionBar sherlockActionBar = 
            getSherlockActivity() != null ? getSherlockActivity().getSupportActionBar() : null;
        
        // Requires the arguments to have been set by whoever creates this fragment.
        if (getArguments().getBoolean(ARG_SET_TITLE, false) && sherlockActionBar != null) {
            sherlockActionBar.setTitle(R.string.menu_playlist);
        }
    }
    
    @Override
    public String getScreenName() {
        return "Playlist";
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
        inflater.inflate(R.menu.fragment_playlist, menu);
        
        updateTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // 画像読み込み準備
        imageLoader = RequestQueueFactory.newImageLoader(getActivity(), AppConfig.VOLLEY_CACHE_SIZE);

        // Starts with no cursor; PlaylistLoaderCallbacks swaps data in.
        adapter = new PlaylistAdapter(getActivity(), null, imageLoader);
        adapter.setOnMenuButtonClickListener(buttonClickListener);

        View view = inflater.inflate(R.layout.fragment_playlist, container, false);

        listView = (ListView) view.findViewById(R.id.listview);
        
        // The header is added before setAdapter, which older ListView versions require.
        addHeaderView();
        
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        
        homeIconAdView = (HomeIconAdView) view.findViewById(R.id.home_icon_ad);
        // Runs once per view creation, so connectivity is checked only then.
        updateHomeIconAd();
        
        updateTitle();

        Bundle args = new Bundle();
        // The bundle is empty because PlaylistLoaderCallbacks ignores args.
        getLoaderManager().initLoader(1, args, loaderCallbacks);

        return view;
    }

    /**
     * This and the other lifecycle overrides below only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {        

        case R.id.menu_add:
            // Shows the dialog for adding a playlist under the fragment tag "playlist".
            AddPlaylistDialogFragment.newInstance().
                show(getFragmentManager(), "playlist");
            break;

        default:
            consumed = super.onOptionsItemSelected(item);
            break;
        }
        return consumed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
