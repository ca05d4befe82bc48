package playmusic.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ya1968ma.yasp.android.R;

import playmusic.android.entity.Video;
import playmusic.android.fragment.VideoInfoFragment;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoProvider;

/**
 * VideoPlayActivityのタブアクセスに使う
 *
 */
class VideoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages in order: 0 is video info, then author videos and related videos where the provider
     * has them; without author videos, related videos take position 1.
     */
    final VideoPlayActivity activity;
    private VideoProvider source;
    private Video video;

    public VideoPagerAdapter(VideoPlayActivity activity, FragmentManager fm, Video video) {
        super(fm);
        this.activity = activity;
        this.video = video;
        // With no registered provider, source is null and only the info page is shown.
        this.source = ProviderRegistry.getInstance().getProvider(this.video.videoId);
    }

    @Override
    public int getCount() {
        // The count grows with the provider's features. A provider with related videos and no
        // author videos gives a count of 2, with related videos at position 1.
        int ret = 1;
        if (source != null) {
            if (source.hasAuthorsVideos()) {
                ret++;
            }
            if (source.hasRelatedVideos()) {
                ret++;
            }
        }
        return ret;
    }

    /** The fixed page (0 info, 1 author videos, 2 related videos) shown at a position. */
    private int pageAt(int position) {
        return (position == 1 && source != null && !source.hasAuthorsVideos()) ? 2 : position;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        position = pageAt(position);
        switch (position) {
            case 0:
                fragment = VideoInfoFragment.newInstance(video);
                break;
            case 1:
            case 2:
                if (source != null) {
                    if (position == 1) {
                        fragment = source.createAuthorsVideosFragment(video);
                    } else if (position == 2) {
                        fragment = source.createRelatedVideosFragment(video, false);
                    }
                }
                break;
            default:
                break;
        }
        // Null for positions above 2, or for 1 and 2 when source is null.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence tabTitle = null;
        position = pageAt(position);
        switch (position) {
            case 0:
                tabTitle = activity.getString(R.string.item_video_info);
                break;
            case 1:
                tabTitle = activity.getString(R.string.item_authors_videos);
                break;
            case 2:
                tabTitle = activity.getString(R.string.item_related_videos);
                break;
            default:
                break;
        }
        return tabTitle;
    }
}
