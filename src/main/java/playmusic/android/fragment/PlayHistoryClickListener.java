/*
 * Handles taps on a history row's cache button by reading the Video stored as the button's tag and
 * branching on its cacheStatus. For statuses 0 and 3 it sets the status to 1, redraws the list and
 * starts caching. For status 2 it shows the video dialog, and any other status is ignored.
 */
package playmusic.android.fragment;

import android.view.View;

import playmusic.android.entity.Video;
import playmusic.android.util.VideoCacheUtil;

class PlayHistoryClickListener implements View.OnClickListener {

    final PlayHistoryFragment fragment;

    PlayHistoryClickListener(PlayHistoryFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a Video, or the cast fails.
        Video video = (Video) view.getTag();
        
        switch (video.cacheStatus) {
        case 0:
        case 3:
            // The status is changed in memory before caching starts, so the redraw on the next
            // line already shows the new state.
            video.cacheStatus = 1;
            fragment.adapter.notifyDataSetChanged();
            
            VideoCacheUtil.startCaching(fragment.getActivity(), fragment.getFragmentManager(), video);
            break;
            
        case 2:
            VideoCacheUtil.showVideoDialog(fragment.getActivity(), fragment.getFragmentManager(), video);
            break;
            
        default:
            break;
        }
    }

}
