/*
 * Opens a tapped history row, taking its Video from the row view's TAG_VIDEO tag rather than from
 * the position or id. When the preplay_mediation_id string resource is non-empty it shows
 * PreplayDialogFragment first. Otherwise it starts VideoPlayActivity directly.
 */
package playmusic.android.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.VideoPlayActivity;
import playmusic.android.entity.Video;
import playmusic.android.fragment.PreplayDialogFragment;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final PlayHistoryFragment fragment;

    PlayHistoryItemClickListener(PlayHistoryFragment fragment_) {

        fragment = fragment_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = (Video)view.getTag(R.id.TAG_VIDEO);
    
        // The string resource acts as a switch, and an empty value means playback starts with no
        // dialog.
        if (!TextUtils.isEmpty(fragment.getString(R.string.preplay_mediation_id))) {
            PreplayDialogFragment.newInstance(video, true)
                .show(fragment.getFragmentManager(), PreplayDialogFragment.TAG);
        } else {
            // 動画再生画面へ遷移
            VideoPlayActivity.startVideo(fragment.getActivity(), video);
        }
    }

}
