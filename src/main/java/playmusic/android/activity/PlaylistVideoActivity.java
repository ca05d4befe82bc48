/*
 * Screen that shows the videos of one stored playlist. start passes the playlist id and name as
 * extras. onCreate sets the name as the action bar title and places a PlaylistVideoFragment built
 * from both values into frame_content. The home button navigates up to the parent activity.
 */
package playmusic.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.ya1968ma.yasp.android.R;

import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.fragment.PlaylistVideoFragment;

/**
 * プレイリストの動画一覧画面
 *
 */
public class PlaylistVideoActivity extends BannerAdActivity {

	public static final String EXTRA_PLAYLIST_ID = "playlistId";
	public static final String EXTRA_PLAYLIST_NAME = "playlistName";

	/*
	 * ロガー用タグ
	 */
	@SuppressWarnings("unused")
	private static final String TAG = PlaylistVideoActivity.class.getSimpleName();


	/**
	 * The id goes in as a long, so onCreate must read it with getLongExtra; another getter would
	 * not find it.
	 */
	public static void start(Activity activity, long playlistId, String playlistName) {
		Intent i = new Intent(activity, PlaylistVideoActivity.class);
		i.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		i.putExtra(EXTRA_PLAYLIST_NAME, playlistName);
		activity.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before the content view is set, as the window feature requires; the spinner
		// starts hidden.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setSupportProgressBarIndeterminateVisibility(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist_video);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A missing id extra reads as 0, and that 0 is passed on to the fragment.
        long playlistId = intent.getLongExtra(EXTRA_PLAYLIST_ID, 0);
        String playlistName = intent.getStringExtra(EXTRA_PLAYLIST_NAME);
        getSupportActionBar().setTitle(playlistName);

        // The fragment gets both the id and the name; the name is also used for the action bar
        // above.
        PlaylistVideoFragment f = PlaylistVideoFragment.newInstance(playlistId, playlistName);

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
        	.replace(R.id.frame_content, f)
        	.commit();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            boolean ret = false;
            switch(item.getItemId()) {
            // Up navigates to the parent activity in the same task and consumes the event.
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
