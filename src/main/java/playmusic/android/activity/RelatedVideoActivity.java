/*
 * Screen that lists videos related either to a song or to an artist. The two start methods differ
 * in the type extra and in the fields they pass. onCreate uses the type to choose the matching
 * RelatedVideoFragment factory and puts the result into frame_content. The home button navigates
 * up to the parent screen.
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
import playmusic.android.entity.Artist;
import playmusic.android.entity.Track;
import playmusic.android.fragment.RelatedVideoFragment;

/**
 * 関連動画一覧画面
 */
public class RelatedVideoActivity extends BannerAdActivity {

	/**
	 * Values for EXTRA_TYPE; only TYPE_SONG is tested, so any other number behaves like
	 * TYPE_ARTIST.
	 */
	public static final int TYPE_SONG = 1;
	public static final int TYPE_ARTIST = 2;

	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_ARTIST_NAME = "artistName";


	/**
	 * Sends only the artist name; no title extra is set for this type.
	 */
	public static void startForArtist(Activity activity, Artist artist) {
		Intent i = new Intent(activity, RelatedVideoActivity.class);
		i.putExtra(EXTRA_TYPE, TYPE_ARTIST);
		i.putExtra(EXTRA_ARTIST_NAME, artist.name);
		activity.startActivity(i);
	}

	/**
	 * Sends both the track title and its artist name, which the song branch in onCreate reads.
	 */
	public static void startForSong(Activity activity, Track track) {
		Intent i = new Intent(activity, RelatedVideoActivity.class);
		i.putExtra(EXTRA_TYPE, TYPE_SONG);
		i.putExtra(EXTRA_TITLE, track.title);
		i.putExtra(EXTRA_ARTIST_NAME, track.artistName);
		activity.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setSupportProgressBarIndeterminateVisibility(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_video);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RelatedVideoFragment f = null;
        // A missing type extra defaults to TYPE_SONG. Any value other than 1 takes the artist
        // branch, for example 2 or 7.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SONG);
        if(type == TYPE_SONG) {

        	String title = getIntent().getStringExtra(EXTRA_TITLE);
        	String artistName = getIntent().getStringExtra(EXTRA_ARTIST_NAME);
        	f = RelatedVideoFragment.newInstanceForSong(title, artistName);
        }
        else {
        	String artistName = getIntent().getStringExtra(EXTRA_ARTIST_NAME);
        	f = RelatedVideoFragment.newInstanceForArtist(artistName);
        }


        // f is never null here, because both branches assign it.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
        	.replace(R.id.frame_content, f)
        	.commit();
	}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            boolean ret = false;
            switch(item.getItemId()) {
            case android.R.id.home:
            		// Up goes to the parent activity in the same task and consumes the event;
            		// other items go to the base class.
            		NavUtils.navigateUpFromSameTask(this);
            		ret = true;
            		break;
            default:
            		ret = super.onOptionsItemSelected(item);
            }
            return ret;
    }
}
