/*
 * Lists Video items and, once a native ad has been parsed, inserts one ad row after every
 * nativeAdInterval videos. getCount adds the ad rows and getItemViewType marks which positions are
 * ads. getView sends ad positions to getNativeAdView and maps the rest back to video indexes
 * through getAdOffset. setNativeAd reads the ad's JSON content into the fields that ad rows
 * display, and onNativeAdClick reports the click and opens the landing URI. Video rows show the
 * thumbnail, duration, title, summary, view count, like percentage, author, and a cache button
 * whose text follows the video's cacheStatus.
 */
package playmusic.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.inmobi.monetization.IMNative;
import com.ya1968ma.yasp.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import common.widget.BaseListAdapter;
import common.widget.ViewHolder;
import playmusic.android.entity.Video;
import playmusic.android.format.DurationFormatter;
import playmusic.android.util.ThumbnailLoader;

public class VideoListAdapter extends BaseListAdapter<Video>{

	private static final String TAG = VideoListAdapter.class.getSimpleName();

	private Context context;

	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	private int layoutResId;

	private View.OnClickListener onCacheClickListener;

	/**
	 * Set from the capabilities__favorite resource in the constructor and changeable through
	 * setFavoriteEnabled; it controls the cache button's visibility.
	 */
	private boolean favoriteEnabled = true;

	private IMNative nativeAd;

	/**
	 * True only after setNativeAd has parsed the ad content without a JSONException.
	 */
	private boolean hasNativeAd;

	/**
	 * The number of videos shown before each ad row.
	 */
	private int nativeAdInterval = 5;

	private String nativeTitle;

	private String nativeDescription;

	private Uri iconUri;

	private Uri imageUri;

	private Uri landingUri;

	private String nativeCallToAction;

	public VideoListAdapter(Context context, ImageLoader imageLoader, int layoutResId) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.favoriteEnabled = this.context.getResources().getBoolean(R.bool.capabilities__favorite);
	}

	// Number of native ad rows placed before the given position.
	private int getAdOffset(int position) {
		// Ads are inserted only when there are at least nativeAdInterval videos. With an interval
		// of 5, position 7 gives 7 / 6 = 1, so it shows video 6.
		int count = getCount();
		if (hasNativeAd && count >= nativeAdInterval) {
			return position / (nativeAdInterval + 1);
		}
		return 0;
	}

	private View getNativeAdView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.element_video_native_ad_item, parent, false);
		}
		TextView titleView = ViewHolder.get(v, R.id.text_native_ad_title);
		// A field that parsing left null leaves the row's existing content in place.
		if (nativeTitle != null) {
			titleView.setText(nativeTitle);
		}
		TextView descriptionView = ViewHolder.get(v, R.id.text_native_ad_description);
		if (nativeDescription != null) {
			descriptionView.setText(nativeDescription);
		}
		NetworkImageView iconView = ViewHolder.get(v, R.id.image_native_ad_icon);
		if (iconUri != null) {
			iconView.setImageUrl(iconUri.toString(), imageLoader);
		}
		nativeAd.attachToView((ViewGroup)v);
		return v;
	}

	public void setOnCacheClickListener(View.OnClickListener onCacheClickListener) {
		this.onCacheClickListener = onCacheClickListener;
	}

	public void setNativeAd(IMNative nativeAd) {
		this.nativeAd = nativeAd;
		// Passing null turns ad rows off; the parsed fields keep their values.
		if (nativeAd == null) {
			hasNativeAd = false;
			return;
		}
		try {
			String json = nativeAd.getContent();
			JSONObject content = new JSONObject(json);
			// getString throws when "title" is missing, which drops the ad. The other keys are
			// optional: optString returns an empty string, and empty URI strings become null.
			nativeTitle = content.getString("title");
			nativeDescription = content.optString("contentSnippet");
			nativeCallToAction = content.optString("cta"); // 使わない
			String strLandingUri = content.optString("landing_url");
			landingUri = TextUtils.isEmpty(strLandingUri) ? null : Uri.parse(strLandingUri);
			JSONObject icon = content.optJSONObject("icon");
			if (icon != null) {
				String strUrl = icon.optString("url");
				iconUri = TextUtils.isEmpty(strUrl) ? null : Uri.parse(strUrl);
			}
			JSONObject image = content.optJSONObject("image"); // 使わない
			if (image != null) {
				String strUrl = image.optString("url");
				imageUri = TextUtils.isEmpty(strUrl) ? null : Uri.parse(strUrl);
			}
			hasNativeAd = true;
		} catch (JSONException e) {
			// On a parse error the ad rows are disabled and the display fields cleared; the ad
			// object itself stays stored.
			hasNativeAd = false;
			nativeTitle = null;
			nativeDescription = null;
			landingUri = null;
			iconUri = null;
			imageUri = null;
		}
	}

	public void setFavoriteEnabled(boolean enabled) {
		this.favoriteEnabled = enabled;
	}

	public void onNativeAdClick() {
		// The click is reported to the ad first. Then the landing URI, if present, is opened
		// through an ACTION_VIEW intent.
		if (nativeAd != null) {
			nativeAd.handleClick(null);
		}
		if (landingUri != null) {
			Intent i = new Intent(Intent.ACTION_VIEW, landingUri);
			context.startActivity(i);
		}
	}

	/** The rows: the videos and an ad row after every nativeAdInterval of them. */
	@Override
	public int getCount() {
		// With an interval of 5, 12 videos give 12 + 12 / 5 = 14 rows, with ads at positions 5 and
		// 11. 4 videos give 4 rows and no ads.
		int count = super.getCount();
		return hasNativeAd && count >= nativeAdInterval ? count + count / nativeAdInterval : count;
	}

	/**
	 * The number of videos alone, without the ad rows.
	 */
	public int getVideoCount() {
		return super.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		int count = super.getCount();
		if (hasNativeAd && count >= nativeAdInterval) {
			// Every (nativeAdInterval + 1)th row is an ad: with an interval of 5, positions 5, 11
			// and 17 return 1.
			return position % (nativeAdInterval + 1) == nativeAdInterval ? 1 : 0;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types the list recycles ad rows and video rows separately, so convertView
		// always matches the kind of row requested.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			return getNativeAdView(position, convertView, parent);
		}

		// A video row maps back to its index in the list by subtracting the ads placed before it.
		Video video = getItem(position - getAdOffset(position));
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(layoutResId, null);
		}
		v.setTag(R.id.TAG_VIDEO, video);
		// A missing video still yields a row, hidden with GONE; its TAG_VIDEO tag has just been
		// set to null.
		if (video == null) {
			v.setVisibility(View.GONE);
			return v;
		} else {
			v.setVisibility(View.VISIBLE);
		}

		NetworkImageView networkImageView = ViewHolder.get(v, R.id.image_thumbnail);
		ThumbnailLoader.load(imageLoader, networkImageView, video.thumbnailUrl);

		TextView textDuration = ViewHolder.get(v, R.id.text_duration);
		textDuration.setText(DurationFormatter.format(video.duration));
		if (networkImageView instanceof CustomNetworkImageView) {
			((CustomNetworkImageView)networkImageView).setTextView(textDuration);
		}
		TextView textView = ViewHolder.get(v, R.id.text_video_title);
		// Which views exist depends on layoutResId, so each optional view is checked for null.
		if (textView != null) {
			textView.setText(video.title);
		}
		textView = ViewHolder.get(v, R.id.text_video_summary);
		if ( textView != null) {
			textView.setText(video.summary);
		}
		textView = ViewHolder.get(v, R.id.text_view_count);
		if (textView != null) {
			textView.setText(context.getString(R.string.view_count, video.viewCount));
		}
		textView = ViewHolder.get(v, R.id.text_good_rate);
		if (textView != null) {
			if (video.ratingAllowed) {
				if (video.likeCount + video.dislikeCount > 0) {
					// An integer percentage, truncated: 2 likes and 1 dislike give 200 / 3 = 66.
					int goodRate = (video.likeCount * 100 / (video.likeCount + video.dislikeCount));
					textView.setText(context.getString(R.string.good_rate, goodRate));
				} else {
					// With no votes the format receives the string "0". When rating is not allowed
					// the text is cleared.
					textView.setText(context.getString(R.string.good_rate, "0"));
				}
			} else {
				textView.setText("");
			}
		}
		textView = ViewHolder.get(v, R.id.text_author_name);
		if (textView != null) {
			textView.setText(video.authorName);
		}
		Button button = ViewHolder.get(v, R.id.button_cache);
		if (button != null) {
			// The button's tag is the Video itself, so the shared cache listener knows which video
			// was tapped.
			button.setTag(video);
			button.setOnClickListener(onCacheClickListener);
			// Status 1 disables the button and shows the in-progress text. Statuses 0 and 3 show
			// the add text, 2 shows the remove text, and any other value leaves the text from the
			// previous bind.
			button.setEnabled(video.cacheStatus != 1);
			switch (video.cacheStatus) {
				case 0:
				case 3:
					button.setText(R.string.add_to_cache);
					break;
				case 1:
					button.setText(R.string.cache_in_progress);
					break;
				case 2:
					button.setText(R.string.remove_from_cache);
					break;
				default:
					break;
			}
			// The button is hidden entirely when favorites are disabled.
			button.setVisibility(favoriteEnabled ? View.VISIBLE : View.GONE);
		}
		return v;
	}

}
