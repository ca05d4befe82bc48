/*
 * Binds rows of a playlist cursor, joined with cached video columns, to items in a drag-and-sort
 * list. Each bind fills the thumbnail, title, author, size, resolution and duration. It also tags
 * the row and its buttons with the playlist id, video id, cursor position, and a
 * PlaylistMemberInfo holding the member row id and video cache id, so shared listeners act on the
 * right entry. setEditMode switches rows into editing: the checkbox and drag handle appear, the
 * menu button disappears, and the add button is dimmed and disabled.
 */
package playmusic.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.ya1968ma.yasp.android.R;

import common.widget.ViewHolder;
import playmusic.android.format.DurationFormatter;
import playmusic.android.format.FileSizeFormatter;
import playmusic.android.util.ThumbnailLoader;

public class PlaylistVideoAdapter extends DragSortCursorAdapter {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private View.OnClickListener onAddClickListener;

	/**
	 * Read in bindView; it changes only through setEditMode, which rebinds the rows.
	 */
	private boolean editMode;

	private View.OnClickListener onMenuClickListener;

	public PlaylistVideoAdapter(Context context, Cursor c, ImageLoader imageLoader) {
		super(context, c, true);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	public void setOnAddClickListener(View.OnClickListener listener) {
		this.onAddClickListener = listener;
	}

	public void setEditMode(boolean isEditMode) {
		// Rows are rebound only on a real change, so setting the same mode again causes no
		// refresh.
		if (editMode != isEditMode) {
			editMode = isEditMode;
			notifyDataSetChanged();
		}
	}

	public void setOnMenuClickListener(View.OnClickListener onMenuClickListener) {
		this.onMenuClickListener = onMenuClickListener;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The row's position within the cursor; the add and menu buttons carry it as the member's
		// place in the playlist.
		int playlistPosition = cursor.getPosition();
		String videoId = cursor.getString(cursor.getColumnIndex("video_id"));
		// The video cache id has its own column, while the member row's id is _id.
		long videoCacheId = cursor.getLong(cursor.getColumnIndex("video_cache_id"));
		long playlistId = cursor.getLong(cursor.getColumnIndex("playlist_id"));
		long playlistMemberId = cursor.getLong(cursor.getColumnIndex("_id"));
		String thumbnailUri = cursor.getString(cursor.getColumnIndex("video_cache_thumbnail_uri"));
		String title = cursor.getString(cursor.getColumnIndex("video_cache_title"));
		String authorName = cursor.getString(cursor.getColumnIndex("video_cache_author_name"));
		long fileSize = cursor.getLong(cursor.getColumnIndex("video_cache_filesize"));
		int videoHeight = cursor.getInt(cursor.getColumnIndex("video_cache_height"));
		int duration = cursor.getInt(cursor.getColumnIndex("video_cache_duration"));

		NetworkImageView networkImageView = ViewHolder.get(view, R.id.image_thumbnail);
		ThumbnailLoader.load(imageLoader, networkImageView, thumbnailUri);

		TextView titleView = ViewHolder.get(view, R.id.text_video_title);
		// Rows are reused, so an empty title or author is set too, clearing the previous row's
		// text.
		titleView.setText(title);
		TextView authorNameView = ViewHolder.get(view, R.id.text_author_name);
		authorNameView.setText(authorName);
		TextView textCacheSize = ViewHolder.get(view, R.id.text_cache_size);
		// Unknown size and height become empty strings. fileSize 0 with videoHeight 0 leaves just
		// " ", and fileSize 0 with height 480 gives " (480p)".
		textCacheSize.setText(
				(fileSize > 0 ? FileSizeFormatter.format(fileSize) : "")
						+ " "
						+ (videoHeight > 0 ? "(" + videoHeight + "p)" : "")
		);

		view.setTag(R.id.TAG_PLAYLIST_ID, playlistId);
		view.setTag(R.id.TAG_VIDEO_ID, videoId);
		// A new instance is made on each bind and shared by the row tag and the menu button tag,
		// so both carry the same member and cache ids.
		PlaylistMemberInfo playlistMemberInfo  = new PlaylistMemberInfo();
		playlistMemberInfo.memberId = playlistMemberId;
		playlistMemberInfo.videoCacheId = videoCacheId;
		view.setTag(R.id.TAG_PLAYLIST_MEMBER_INFO, playlistMemberInfo);

		TextView textDuration = ViewHolder.get(view, R.id.text_duration);
		textDuration.setText(DurationFormatter.format(duration));
		if (networkImageView instanceof CustomNetworkImageView) {
			((CustomNetworkImageView)networkImageView).setTextView(textDuration);
		}

		Button button = ViewHolder.get(view, R.id.button_add_to_playlist);
		// The layout may lack either button, so each is checked for null before use.
		if (button != null) {
			if (onAddClickListener != null) {
				// Unlike the menu button, the add button stays visible in edit mode. It is only
				// disabled and, from Honeycomb on, dimmed to 30% opacity.
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(onAddClickListener);
				button.setTag(R.id.TAG_VIDEO_CACHE_ID, videoCacheId);
				button.setTag(R.id.TAG_VIDEO_ID, videoId);
				button.setTag(R.id.TAG_PLAYLIST_ID, playlistId);
				button.setTag(R.id.TAG_PLAYLIST_POSITION, playlistPosition);
				button.setEnabled(!editMode);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button.setAlpha(editMode ? 0.30f : 1.0f);
				}
			} else {
				button.setVisibility(View.GONE);
			}
		}
		button = ViewHolder.get(view, R.id.button_menu);
		if (button != null) {
			if (onMenuClickListener != null) {
				// The menu button is GONE in edit mode. It carries the member info but no separate
				// video cache id tag.
				button.setVisibility(editMode ? View.GONE : View.VISIBLE);
				button.setOnClickListener(onMenuClickListener);
				button.setTag(R.id.TAG_VIDEO_ID, videoId);
				button.setTag(R.id.TAG_PLAYLIST_ID, playlistId);
				button.setTag(R.id.TAG_PLAYLIST_POSITION, playlistPosition);
				button.setTag(R.id.TAG_PLAYLIST_MEMBER_INFO, playlistMemberInfo);
			} else {
				button.setVisibility(View.GONE);
			}
		}

		CheckBox checkbox = ViewHolder.get(view, R.id.checkbox);
		checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);

		ImageView imageDrag = ViewHolder.get(view, R.id.image_drag);
		// The drag handle is optional in the layout and is shown only while editing.
		if (imageDrag != null) {
			imageDrag.setVisibility(editMode ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Rows are CheckableLayout items built from the playlist video layout and given the
		// checkbox id.
		return new CheckableLayout(context, R.layout.element_playlist_video_item, R.id.checkbox);
	}


}
