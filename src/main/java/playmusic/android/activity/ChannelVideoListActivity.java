/*
 * Screen that lists the videos of one channel. The static start method packs the channel's id,
 * title and feed URL into intent extras. onCreate reads them back, shows the title in the action
 * bar and hands the id and URL to a VideoListFragment2 placed in frame_content. The home button
 * navigates up to the parent screen.
 */
package playmusic.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.view.Window;
import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.entity.Channel;
import playmusic.android.fragment.VideoListFragment2;

public class ChannelVideoListActivity extends BannerAdActivity {
	public static final String EXTRA_FEED_LINK_URL = "feedLinkUrl";
	public static final String EXTRA_CHANNEL_ID = "channelId";
	public static final String EXTRA_CHANNEL_NAME = "channelName";

	/**
	 * Copies channel.id, channel.title and channel.feedLinkUrl into the extras that onCreate
	 * reads, so those fields are the activity's only input.
	 */
	public static void start(Activity activity, Channel channel) {
		Intent i = new Intent(activity, ChannelVideoListActivity.class);
		i.putExtra(EXTRA_CHANNEL_ID, channel.id);
		i.putExtra(EXTRA_CHANNEL_NAME, channel.title);
		i.putExtra(EXTRA_FEED_LINK_URL, channel.feedLinkUrl);
		activity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The progress feature is requested before the content view is set, because window
		// features cannot be requested after that; the spinner starts hidden until the fragment
		// turns it on.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setSupportProgressBarIndeterminateVisibility(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_video_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String channelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
		String channelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
		String feedLinkUrl = getIntent().getStringExtra(EXTRA_FEED_LINK_URL);
		getSupportActionBar().setTitle(channelName);

		// The channel name is used only for the title; the fragment receives just the id and the
		// feed URL.
		VideoListFragment2 frag = VideoListFragment2.newChannelInstance(channelId, feedLinkUrl);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_content, frag);
		transaction.commit();
	}

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
            boolean ret = false;
            switch(item.getItemId()) {
            // The up arrow returns to the parent activity in the same task and consumes the event;
            // every other item falls through to the base class.
            case android.R.id.home:
                    NavUtils.navigateUpFromSameTask(this);
                    ret = true;
                    break;
            default:
                    ret = super.onOptionsItemSelected(item);
            }
            return ret;
    }
}
