/*
 * Lists downloaded video caches whose status column is 4, loaded from VideoCacheContentProvider
 * through a CursorLoader into CacheVideoAdapter. Tapping a row plays its video, a row's menu
 * button opens a popup handled by CacheMenuItemListener, and the options menu starts a
 * multi-select action mode for removing, selecting all or adding to a playlist. Adding to a
 * playlist is deferred: the handler records pendingAction and the ids, then starts the optional
 * ad, and the ad's close callback opens the playlist dialog for the single id or for the
 * selection. The ad is created in onCreate and disposed of in onDestroy.
 */
package playmusic.android.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.toolbox.ImageLoader;
import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;

import app.calronia.CalroNia;

import playmusic.android.AppConfig;
import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.fragment.BaseFragment;
import playmusic.android.provider.VideoCacheContract;
import playmusic.android.provider.VideoCacheContentProvider;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;
import playmusic.android.widget.CachePopupMenu;
import playmusic.android.widget.CacheVideoAdapter;

/**
 * ダウンロード済キャッシュを表示するFragment
 */
public class CacheFragment extends BaseFragment {

  /**
   * Boolean argument; when true, updateTitle sets the action bar title. The fragment needs an
   * arguments bundle, because updateTitle reads it without a null check.
   */
  public static final String SET_TITLE_KEY = "setTitle";
  
  private static final String TAG = CacheFragment.class.getSimpleName();
  
  ListView listView;
  CacheVideoAdapter cacheAdapter;
  
  private ImageLoader imageLoader;
  
  /**
   * Cache id from the last tap on a row's add button, read by addSelectedCacheToPlaylist once the
   * optional ad is done.
   */
  long selectedCacheId;
  ActionMode actionMode;
  ActionMode multiSelectActionMode;
  /**
   * Ids that were checked when an action-mode item was last clicked; they are kept together with
   * multiSelectActionMode for the deferred playlist dialog.
   */
  long[] selectedCacheIds;
  CalroNia optionalAd = null;

  private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
    public void showCursor(
        Loader<Cursor> loader,
        Cursor cursor) {
      // changeCursor closes the previous cursor, unlike the swapCursor call in onLoaderReset,
      // where the loader still owns the cursor being dropped.
      cacheAdapter.changeCursor(cursor);
      getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public Loader<Cursor>
    onCreateLoader(int id, Bundle args) {
      // The same query runs on every load, so the list only ever shows rows whose status column is
      // 4.
      Uri uri = VideoCacheContentProvider.getContentUri(getActivity(), VideoCacheContract.PATH);
      String selection = "status = ?";
      final String[] selectionArgs = { String.valueOf(4) };
      String sortOrder = "_id";
      return new CursorLoader(getActivity(), uri, null, selection,
          selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader,
        Cursor data) {
      showCursor(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
      // A null cursor detaches the adapter from data the loader is about to close.
      if (cacheAdapter != null) {
        cacheAdapter.swapCursor(null);
      }
    }
  };
  
  public CacheFragment() {
  }
  
  @Override
  public String getScreenName() {
    return "Cache";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setupOptionalAd();
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.fragment_cache, menu);
    updateTitle();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_cache, container, false);
    
    // A new image loader and adapter are made each time the view is created; the adapter starts
    // with no cursor and is filled when the loader delivers one.
    imageLoader = RequestQueueFactory.newImageLoader(getActivity(),
        AppConfig.VOLLEY_CACHE_SIZE);
    cacheAdapter = new CacheVideoAdapter(getActivity(), null, imageLoader);
    cacheAdapter.setOnAddClickListener(addClickListener);
    cacheAdapter.setOnMenuClickListener(menuClickListener);
    
    listView = (ListView) v.findViewById(R.id.listview);
    listView.setOnItemClickListener(itemClickListener);
    listView.setAdapter(cacheAdapter);
    Bundle args = new Bundle();
    // initLoader reuses an existing loader with id 0, so recreating the view reconnects to the
    // current cursor instead of querying again.
    getLoaderManager().initLoader(0, args, loaderCallbacks);
    updateTitle();
    return v;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with setupOptionalAd in onCreate.
    optionalAd.dispose();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_multi_edit_mode) {
      // onDestroyActionMode clears this field when the mode ends.
      actionMode = getSherlockActivity().startActionMode(actionModeCallback);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }
  
  @Override
  public void onResume() {
    super.onResume();
  }
  
  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      // The video id comes from a tag on the row view, not from the adapter position.
      String videoId = (String) v.getTag(R.id.TAG_VIDEO_ID);
      playVideo(videoId);
    }
  };
  
  private View.OnClickListener addClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Stored here because the dialog opens later, from the ad's close callback.
      selectedCacheId = (Long) v.getTag(R.id.TAG_VIDEO_CACHE_ID);
      // Deferred: nothing is shown until the optional ad reports its close, and then the playlist
      // dialog opens for this one cache.
      pendingAction = 1;
      optionalAd.start(getActivity());
    }
  };
  
  private View.OnClickListener menuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      long cacheId = (Long) v.getTag(R.id.TAG_VIDEO_CACHE_ID);
      String videoId = (String) v.getTag(R.id.TAG_VIDEO_ID);
      // A new popup is built for each tap and anchored to the tapped button, and its listener
      // keeps this row's video and cache ids.
      MenuBuilder menuBuilder = new MenuBuilder(getActivity());
      MenuInflater inflater = getSherlockActivity().getSupportMenuInflater();
      inflater.inflate(R.menu.element_cache_video, menuBuilder);
      CachePopupMenu cachePopupMenu = new CachePopupMenu(getActivity(), menuBuilder, v);
      cachePopupMenu.setOnMenuItemClickListener(new CacheMenuItemListener(CacheFragment.this, videoId, cacheId));
      cachePopupMenu.show();
    }
  };
  
  final void playVideo(String videoId) {
    VideoPlayActivity.startVideoById(getActivity(), videoId);
  }
  
  private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      boolean ret = true;
      // Stored before dispatch so the deferred playlist step sees the selection as it was when the
      // item was clicked.
      long[] checkedIds = listView.getCheckedItemIds();
      selectedCacheIds = checkedIds;
      multiSelectActionMode = mode;
      
      int id = item.getItemId();
      if (id == R.id.menu_remove) {
        // With nothing checked, a toast appears and the mode stays open.
        if (checkedIds == null || checkedIds.length <= 0) {
          if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.select_videos_remove, Toast.LENGTH_SHORT).show();
          }
          return ret;
        }

        VideoCacheUtil.showRemoveDialog(getActivity(), getFragmentManager(), checkedIds);
        // Removal waits for no ad, so the mode closes at once; the playlist branch leaves it open
        // until addSelectedCachesToPlaylist finishes it.
        mode.finish();
      } else
      if (id == R.id.menu_add_to_play_list) {
        if (checkedIds == null || checkedIds.length <= 0) {
          if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.select_videos_add_to_playlist,
                Toast.LENGTH_SHORT).show();
          }
          return ret;
        }
        
        pendingAction = 2;
        optionalAd.start(getActivity());
      } else
      if (id == R.id.menu_select_all) {
        // 全選択
        int count = listView.getCount();
        // Checks every position, including rows that are not on screen.
        for (int i = 0; i < count; i++) {
          listView.setItemChecked(i, true);
        }
      } else {
        ret = false;
      }
      return ret;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      MenuInflater inflater = mode.getMenuInflater();
      inflater.inflate(R.menu.fragment_cache_action_mode, menu);
      cacheAdapter.setEditMode(true);
      // Multiple-choice mode turns taps into check toggles, so the play listener is removed until
      // the mode ends.
      listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      listView.setOnItemClickListener(null);
      return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      actionMode = null;
      cacheAdapter.setEditMode(false);
      listView.clearChoices();
      listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
      // Restores the single-tap playback that onCreateActionMode removed.
      listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // Returning false tells the action mode that the menu was not changed.
      return false;
    }
  };
  
  /**
   * Opens the add-to-playlist dialog for the single selectedCacheId; the ad's close callback calls
   * it when pendingAction is 1.
   */
  final void addSelectedCacheToPlaylist() {
    PlaylistActionHelper.showAddToPlaylistDialog(getFragmentManager(), new long[] { selectedCacheId });
  }
  
  /**
   * Opens the same dialog for the action-mode selection and then finishes that mode;
   * onActionItemClicked must have set multiSelectActionMode first.
   */
  final void addSelectedCachesToPlaylist() {
    PlaylistActionHelper.showAddToPlaylistDialog(getFragmentManager(), selectedCacheIds);
    multiSelectActionMode.finish();
  }
  
  private void updateTitle() {
    ActionBar actionBar = null;
    if (getSherlockActivity() != null) {
      actionBar = getSherlockActivity().getSupportActionBar();
    }
    // Called from both onCreateView and onCreateOptionsMenu; the title changes only when the
    // argument asks for it and an action bar exists.
    if (getArguments().getBoolean(SET_TITLE_KEY, false) && actionBar != null) {
      actionBar.setTitle(R.string.menu_cache);
    }
  }
  
  // 1: single cache from the list row, 2: selection from the action mode
  int pendingAction = 0;
  
  private void setupOptionalAd() {
    // Created once per fragment; the listener below is the only place where pendingAction is acted
    // on.
    optionalAd = CalroNia.create(getString(R.string.bead_optional_id), 1);
    optionalAd.bind(getActivity());
    optionalAd.setCloseListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Any other pendingAction value, including the initial 0, does nothing.
        if (pendingAction == 1) {
          addSelectedCacheToPlaylist();
        } else if (pendingAction == 2) {
          addSelectedCachesToPlaylist();
        }
        pendingAction = 0;
      }
    });
  }
}
