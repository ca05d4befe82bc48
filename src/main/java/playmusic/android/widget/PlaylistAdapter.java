/*
 * Binds each playlist cursor row into a row inflated from element_playlist_item. bindView reads
 * the name, video_count, thumbnail_uri and _id columns by name and shows them through
 * ThumbnailLoader and ViewHolder. It also tags the row with the name and the menu button with the
 * id, so the shared click listener can tell which playlist was tapped.
 */
package playmusic.android.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ya1968ma.yasp.android.R;

import common.widget.ViewHolder;
import playmusic.android.util.ThumbnailLoader;

/**
 * Cursor adapter for the playlists: name, number of videos and the first video's thumbnail. The
 * row carries the name, its menu button the playlist id.
 */
public class PlaylistAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private View.OnClickListener onMenuButtonClickListener;

	public PlaylistAdapter(Context context, Cursor c, ImageLoader imageLoader) {
		// Passing true asks CursorAdapter to requery when the cursor's data changes.
		super(context, c, true);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	/**
	 * Only rows bound after this call get the listener; rows bound earlier keep the one they had,
	 * which may be null.
	 */
	public void setOnMenuButtonClickListener(View.OnClickListener listener) {
		this.onMenuButtonClickListener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndex("name"));
		int videoCount = cursor.getInt(cursor.getColumnIndex("video_count"));

		// A null thumbnail_uri clears the image rather than leaving the one from a recycled row.
		ThumbnailLoader.load(imageLoader, ViewHolder.get(view, R.id.image_thumbnail),
				cursor.getString(cursor.getColumnIndex("thumbnail_uri")));
		ViewHolder.<TextView>get(view, R.id.text_playlist_name).setText(name);
		// The count fills the video_count string resource, so its wording lives in resources.
		ViewHolder.<TextView>get(view, R.id.text_video_count)
				.setText(context.getString(R.string.video_count, videoCount));
		view.setTag(R.id.TAG_PLAYLIST_NAME, name);

		View button = ViewHolder.get(view, R.id.button_menu);
		// Stored as a boxed Long, which is what the listener gets back under TAG_PLAYLIST_ID.
		button.setTag(R.id.TAG_PLAYLIST_ID, cursor.getLong(cursor.getColumnIndex("_id")));
		button.setOnClickListener(onMenuButtonClickListener);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.element_playlist_item, parent, false);
	}
}
