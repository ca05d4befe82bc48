/*
 * Shows a list of Track items, each row showing a thumbnail, a rank string built from a string
 * resource, the title and the artist name.
 */
package playmusic.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ya1968ma.yasp.android.R;

import common.widget.BaseListAdapter;
import common.widget.ViewHolder;
import playmusic.android.entity.Track;
import playmusic.android.util.ThumbnailLoader;

public class TrackListAdapter extends BaseListAdapter<Track> {

	private Context context;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public TrackListAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Track track = getItem(position);
		// A null item yields no view at all for that position.
		if (track == null) {
			return null;
		}
		View v = convertView;
		// A recycled row is reused and every field below is rewritten. A new row is inflated
		// without a parent.
		if (v == null) {
			v = inflater.inflate(R.layout.element_track_item, null);
		}
		NetworkImageView networkImageView = ViewHolder.get(v, R.id.image_thumbnail);
		ThumbnailLoader.load(imageLoader, networkImageView, track.thumbnailUrl);

		TextView rankView = ViewHolder.get(v, R.id.text_rank);
		// The track's rank fills the placeholder of the R.string.rank format.
		rankView.setText(context.getString(R.string.rank, track.rank));

		TextView titleView = ViewHolder.get(v, R.id.text_title);
		titleView.setText(track.title);

		TextView artistNameView = ViewHolder.get(v, R.id.text_artist_name);
		artistNameView.setText(track.artistName);


		return v;
	}

}
