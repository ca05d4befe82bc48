/*
 * Handles one cache row's popup menu by turning the chosen item into a play, dialog or browser
 * action, using the fragment, video id and cache id captured when the popup was built.
 */
package playmusic.android.fragment;

import com.actionbarsherlock.view.MenuItem;
import com.ya1968ma.yasp.android.R;

import playmusic.android.fragment.dialog.RenameDialogFragment;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;
import playmusic.android.widget.OnPopupItemClickListener;

class CacheMenuItemListener implements OnPopupItemClickListener {

    public CacheMenuItemListener(CacheFragment cachefragment, String videoId, long cacheId) {
        super();
        this.fragment = cachefragment;
        this.videoId = videoId;
        this.cacheId = cacheId;
    }

    @Override
    public void onMenuItemClick(MenuItem menuitem)
    {
        int itemId = menuitem.getItemId();
        if(itemId == R.id.menu_play)
        {
            fragment.playVideo(videoId);
            return;
        }
        if(itemId == R.id.menu_rename)
        {
            RenameDialogFragment.newInstance(fragment.getActivity(), cacheId, true).show(fragment.getFragmentManager(), "videoCache");
            return;
        }
        if(itemId == R.id.menu_open_page)
        {
            // Receives the video id, not the cache id.
            VideoCacheUtil.openUrlExternally(fragment.getActivity(), videoId);
            return;
        }
        if(itemId == R.id.menu_add_to_play_list)
        {
            // The playlist and remove dialogs take arrays of ids, so the single id is wrapped in a
            // one-element array.
            PlaylistActionHelper.showAddToPlaylistDialog(fragment.getFragmentManager(), new long[] { cacheId });
            return;
        }
        // Item ids that match none of these cases do nothing.
        if(itemId == R.id.menu_remove)
        {
            VideoCacheUtil.showRemoveDialog(fragment.getActivity(), fragment.getFragmentManager(), new long[] {
                cacheId
            });
        }
    }

    final CacheFragment fragment;
    private String videoId;
    private long cacheId;
}
