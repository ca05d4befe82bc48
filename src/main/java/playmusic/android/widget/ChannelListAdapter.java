/*
 * Builds the list rows for Channel items. getView takes the item at a position from the
 * BaseListAdapter base and reuses the recycled row or inflates the channel item layout. It then
 * fills the row through ViewHolder.get lookups: the thumbnail through ThumbnailLoader with the
 * shared ImageLoader, then the title, the summary and a localized video count.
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
import playmusic.android.entity.Channel;
import playmusic.android.util.ThumbnailLoader;

/**
 * 频道列表Adapter
 */
public class ChannelListAdapter extends BaseListAdapter<Channel> {
    /** View构建器 */
    private LayoutInflater inflater;
    /** 缩略图部分 */
    private ImageLoader imageLoader;
    /** 上下文  */
    private Context context;

    public ChannelListAdapter(Context context, ImageLoader imageLoader) {
        super();
        this.context = context;
        this.imageLoader = imageLoader;
        // One inflater, made from the constructor's context, serves every row this adapter builds.
        this.inflater = LayoutInflater.from(context);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Channel data = getItem(position);
		// A null item yields a null row instead of an inflated view, even when a recycled view was
		// offered.
		if (data == null) {
			convertView = null;
        } else {
        	View view = convertView;
        	if (view == null) {
        		// The row is inflated without a parent, so the adapter's ListView attaches it and
        		// supplies its layout params.
        		view = inflater.inflate(R.layout.element_channel_item, null);
        	}
        	
        	// 图片
        	NetworkImageView imageThumbnail = ViewHolder.get(view, R.id.image_thumbnail);
        	ThumbnailLoader.load(imageLoader, imageThumbnail, data.thumbnailUrl);

        	// 标题
            TextView textTitle = ViewHolder.get(view, R.id.text_title);
            textTitle.setText(data.title);
            
            // 说明
            TextView textSummary = ViewHolder.get(view, R.id.text_summary);
            textSummary.setText(data.summary);
            
        	// 视频数
            TextView textVideoCount = ViewHolder.get(view, R.id.text_video_count);
            // The count is passed as the format argument of the video_count string resource; a
            // count of 12 is substituted into that resource's placeholder.
            textVideoCount.setText(context.getString(R.string.video_count, data.videoCount));
            
        	convertView = view;
        }
		
		return convertView;
	}
}
