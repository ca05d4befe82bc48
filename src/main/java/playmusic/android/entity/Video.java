package playmusic.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One video of a site, as the lists, the player and the cache table see it. Durations are in
 * seconds. cacheStatus is the list state of its cache row: 0 none, 1 in progress, 2 saved, 3 failed.
 */
public class Video implements Parcelable {

	public String videoId;
	public String title;
	public String summary;
	public String authorName;
	public String thumbnailUrl;
	public int duration;
	public long viewCount;
	public boolean favorited;
	public boolean ratingAllowed;
	public int likeCount;
	public int dislikeCount;
	public Date publishedDate;
	public Date updatedAt;
	/** Search feeds of the videos related to this one and of its uploader's videos, when the site has them. */
	public String relatedLinkUrl;
	public String uploaderVideoLinkUrl;
	public int cacheStatus;

	public Video() {
	}

	public boolean isCached() {
		return cacheStatus == 2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(videoId);
		out.writeString(title);
		out.writeString(summary);
		out.writeString(authorName);
		out.writeString(thumbnailUrl);
		out.writeInt(duration);
		out.writeLong(viewCount);
		out.writeInt(favorited ? 1 : 0);
		out.writeInt(ratingAllowed ? 1 : 0);
		out.writeInt(likeCount);
		out.writeInt(dislikeCount);
		out.writeLong(publishedDate != null ? publishedDate.getTime() : Long.MIN_VALUE);
		out.writeLong(updatedAt != null ? updatedAt.getTime() : Long.MIN_VALUE);
		out.writeString(relatedLinkUrl);
		out.writeString(uploaderVideoLinkUrl);
		out.writeInt(cacheStatus);
	}

	private static Date readDate(Parcel in) {
		long time = in.readLong();
		return time == Long.MIN_VALUE ? null : new Date(time);
	}

	public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
		@Override
		public Video createFromParcel(Parcel in) {
			Video video = new Video();
			video.videoId = in.readString();
			video.title = in.readString();
			video.summary = in.readString();
			video.authorName = in.readString();
			video.thumbnailUrl = in.readString();
			video.duration = in.readInt();
			video.viewCount = in.readLong();
			video.favorited = in.readInt() != 0;
			video.ratingAllowed = in.readInt() != 0;
			video.likeCount = in.readInt();
			video.dislikeCount = in.readInt();
			video.publishedDate = readDate(in);
			video.updatedAt = readDate(in);
			video.relatedLinkUrl = in.readString();
			video.uploaderVideoLinkUrl = in.readString();
			video.cacheStatus = in.readInt();
			return video;
		}

		@Override
		public Video[] newArray(int size) {
			return new Video[size];
		}
	};
}
