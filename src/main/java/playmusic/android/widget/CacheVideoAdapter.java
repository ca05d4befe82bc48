/*
 * Binds rows of a cursor of cached videos to list items, filling the thumbnail, title, author,
 * size with resolution, and duration from named columns. newView creates each row as a
 * CheckableLayout, and bindView refills it. bindView also tags the row and its buttons with the
 * video id and the cache row id, so shared click listeners can tell which video was tapped.
 * setEditMode toggles a flag that shows the checkbox and dims and disables the add and menu
 * buttons. A listener left null hides its button on the next bind.
 */
package playmusic.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ya1968ma.yasp.android.R;

import common.widget.ViewHolder;
import playmusic.android.format.DurationFormatter;
import playmusic.android.format.FileSizeFormatter;
import playmusic.android.util.ThumbnailLoader;

public class CacheVideoAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private View.OnClickListener onAddClickListener;

	/**
	 * When true, rows show their checkbox, and their add and menu buttons are invisible and
	 * disabled.
	 */
	private boolean editMode;

	private View.OnClickListener onMenuClickListener;

	public CacheVideoAdapter(Context context, Cursor c, ImageLoader imageLoader) {
		// The third argument is autoRequery, so CursorAdapter requeries when the cursor's content
		// changes.
		super(context, c, true);
		this.inflater = LayoutInflater.from(mContext);
		this.imageLoader = imageLoader;
	}

	public void setOnAddClickListener(View.OnClickListener listener) {
		this.onAddClickListener = listener;
	}

	public void setEditMode(boolean isEditMode) {
		// Rows are rebound only when the mode actually changes, so setting the same value again
		// does nothing.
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
		// The cursor must contain every column read here; the cache row id comes from _id.
		String thumbnailUri = cursor.getString(cursor.getColumnIndex("thumbnail_uri"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String authorName = cursor.getString(cursor.getColumnIndex("author_name"));
		long fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));
		int videoHeight = cursor.getInt(cursor.getColumnIndex("video_height"));
		String videoId = cursor.getString(cursor.getColumnIndex("video_id"));
		long videoCacheId = cursor.getLong(cursor.getColumnIndex("_id"));
		int duration = cursor.getInt(cursor.getColumnIndex("video_duration"));

		NetworkImageView networkImageView = ViewHolder.get(view, R.id.image_thumbnail);
		ThumbnailLoader.load(imageLoader, networkImageView, thumbnailUri);

		TextView titleView = ViewHolder.get(view, R.id.text_video_title);
		titleView.setText(title);
		TextView authorNameView = ViewHolder.get(view, R.id.text_author_name);
		authorNameView.setText(authorName);
		TextView textCacheSize = ViewHolder.get(view, R.id.text_cache_size);
		// Unknown values show placeholders: fileSize 0 with videoHeight 720 gives "?? MB (720p)".
		textCacheSize.setText(
				(fileSize > 0 ? FileSizeFormatter.format(fileSize) : "?? MB")
						+ " "
						+ (videoHeight > 0 ? "(" + videoHeight + "p)" : "(???p)")
		);
		view.setTag(R.id.TAG_VIDEO_ID, videoId);

		TextView textDuration = ViewHolder.get(view, R.id.text_duration);
		textDuration.setText(DurationFormatter.format(duration));
		if (networkImageView instanceof CustomNetworkImageView) {
			((CustomNetworkImageView)networkImageView).setTextView(textDuration);
		}

		Button button = ViewHolder.get(view, R.id.button_add_to_playlist);
		// With no listener the button is removed from the layout (GONE). In edit mode it becomes
		// INVISIBLE, so it keeps its space in the row.
		if (onAddClickListener != null) {
			button.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
			button.setEnabled(!editMode);
			button.setOnClickListener(onAddClickListener);
			button.setTag(R.id.TAG_VIDEO_CACHE_ID, videoCacheId);
			button.setTag(R.id.TAG_VIDEO_ID, videoId);
			// setAlpha exists only from Honeycomb on, so older devices get no dimming. Rows are
			// reused, so the alpha is set back to 1.0 outside edit mode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button.setAlpha(editMode ? 0.30f : 1.0f);
			}
		} else {
			button.setVisibility(View.GONE);
		}
		// The menu button gets the same visibility, enabling, listener and both tags as the add
		// button.
		button = ViewHolder.get(view, R.id.button_menu);
		if (onMenuClickListener != null) {
			button.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
			button.setEnabled(!editMode);
			button.setOnClickListener(onMenuClickListener);
			button.setTag(R.id.TAG_VIDEO_CACHE_ID, videoCacheId);
			button.setTag(R.id.TAG_VIDEO_ID, videoId);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button.setAlpha(editMode ? 0.30f : 1.0f);
			}
		} else {
			button.setVisibility(View.GONE);
		}

		CheckBox checkbox = ViewHolder.get(view, R.id.checkbox);
		// Outside edit mode the checkbox is GONE, so it takes no space.
		checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Each new row is a CheckableLayout built from the cache item layout and given the
		// checkbox id; bindView fills it afterwards.
		return new CheckableLayout(context, R.layout.element_cache_item, R.id.checkbox);
	}


}
