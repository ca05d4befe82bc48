package playmusic.android.widget;

/**
 * A playlist video's row: its own id in the playlist's videos and the id of its cache row.
 */
public class PlaylistMemberInfo {

	public long memberId;

	public long videoCacheId;
}
