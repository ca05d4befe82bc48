package playmusic.android.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ya1968ma.yasp.android.R;

import common.widget.ViewHolder;
import playmusic.android.entity.Video;
import playmusic.android.format.DurationFormatter;
import playmusic.android.util.ThumbnailLoader;
import playmusic.android.util.VideoCacheUtil;

/**
 * Cursor adapter for rows of the cache table shown as videos (the play history). The row carries
 * its Video under TAG_VIDEO, the cache button the same Video as its tag; check mode shows the
 * selection check box in place of the cache button.
 */
public class VideoCacheAdapter extends CursorAdapter {

	/** Cache button text by Video.cacheStatus: 0 and 3 add, 1 in progress, 2 remove. */
	private static final int[] CACHE_BUTTON_TEXTS = {R.string.add_to_cache, R.string.cache_in_progress,
			R.string.remove_from_cache, R.string.add_to_cache};

	private ImageLoader imageLoader;

	private View.OnClickListener onCacheButtonClickListener;

	private boolean checkMode;

	public VideoCacheAdapter(Context context, Cursor c, ImageLoader imageLoader) {
		super(context, c, true);
		this.imageLoader = imageLoader;
	}

	public void setOnCacheButtonClickListener(View.OnClickListener listener) {
		this.onCacheButtonClickListener = listener;
	}

	public void setCheckMode(boolean checkMode) {
		if (this.checkMode != checkMode) {
			this.checkMode = checkMode;
			notifyDataSetChanged();
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Video video = VideoCacheUtil.videoFromCursor(cursor);
		view.setTag(R.id.TAG_VIDEO, video);

		NetworkImageView networkImageView = ViewHolder.get(view, R.id.image_thumbnail);
		ThumbnailLoader.load(imageLoader, networkImageView, video.thumbnailUrl);
		ViewHolder.<TextView>get(view, R.id.text_video_title).setText(video.title);
		ViewHolder.<TextView>get(view, R.id.text_author_name).setText(video.authorName);
		ViewHolder.<TextView>get(view, R.id.text_duration).setText(DurationFormatter.format(video.duration));

		Button button = ViewHolder.get(view, R.id.button_cache);
		button.setTag(video);
		button.setOnClickListener(onCacheButtonClickListener);
		button.setEnabled(video.cacheStatus != 1);
		button.setText(CACHE_BUTTON_TEXTS[video.cacheStatus]);
		button.setVisibility(checkMode ? View.INVISIBLE : View.VISIBLE);
		ViewHolder.get(view, R.id.checkbox).setVisibility(checkMode ? View.VISIBLE : View.GONE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return new CheckableLayout(context, R.layout.element_video_cache_item, R.id.checkbox);
	}
}
