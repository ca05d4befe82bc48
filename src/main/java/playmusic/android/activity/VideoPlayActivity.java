/*
 * Plays a video or a playlist through a bound playback service, switching between a normal layout
 * and a fullscreen layout. Launch helpers build ACTION_PLAY intents that carry a video, a video ID
 * or a playlist ID and position. handleIntent routes these to handlePlayIntent, which builds a
 * numbered action Bundle. sendServiceAction runs that Bundle on the service, or parks it in
 * pendingBundle until onServiceConnected replays it. The video view and pager are inflated once in
 * onCreate and moved between layouts by rebuildLayout and enterFullScreen. The service is bound in
 * onStart and unbound in onStop, and the controller-facing getters return zero, false or off while
 * playerService is null.
 */
package playmusic.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ya1968ma.yasp.android.R;

import common.volley.RequestQueueFactory;
import playmusic.android.AppConfig;
import playmusic.android.activity.ads.BannerAdActivity;
import playmusic.android.app.AppHooks;
import playmusic.android.entity.Video;
import playmusic.android.fragment.PlayingPlaylistFragment;
import playmusic.android.fragment.VideoInfoFragment;
import playmusic.android.fragment.ErrorDialog;
import playmusic.android.fragment.PlaybackControl;
import playmusic.android.fragment.ShareDialog;
import playmusic.android.provider.ProviderRegistry;
import playmusic.android.provider.VideoProvider;
import playmusic.android.service.MediaPlayerService;
import playmusic.android.service.PlaybackBinder;
import playmusic.android.service.PlaybackEventListener;
import playmusic.android.service.PlaybackService;
import playmusic.android.util.EqualizerDialog;
import playmusic.android.util.EqualizerHost;
import playmusic.android.util.NetworkUtils;
import playmusic.android.util.PlaylistActionHelper;
import playmusic.android.util.VideoCacheUtil;
import playmusic.android.util.ads.HomeIconAdView;
import playmusic.android.widget.MediaControlListener;
import playmusic.android.widget.PlaybackController;
import playmusic.android.widget.VideoView;

/**
 * ビデオ再生を行う画面
 */
public class VideoPlayActivity extends BannerAdActivity implements DialogInterface.OnClickListener, ServiceConnection, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
	View.OnTouchListener, PlaybackControl, PlaybackEventListener, EqualizerHost, MediaControlListener {
    /**
     * ビデオ情報
     */
    private static final String KEY_VIDEO = "video";
    
    /**
     * 動画ID
     */
    private static final String KEY_VIDEO_ID = "videoId";
    
    /**
     * プレイリストID
     */
    private static final String KEY_PLAYLIST_ID = "playlistId";
    
    /**
     * プレイリスト位置
     */
    private static final String KEY_PLAYLIST_POSITION = "playlistPosition";
    
    /**
     * アクション (動画再生)
     */
    private static final String ACTION_PLAY = "play";
    
    /**
     * アクション (Viewer)
     */
    private static final String ACTION_VIEW = "view";
    
    /**
     * プレイリストフラグメントのタグ
     */
    private static final String TAG_PLAYLIST = "playlist";
    
    /**
     * ビデオ情報フラグメントのタグ
     */
    private static final String TAG_INFO = "info";
    
    /**
     * 関連ビデオフラグメントのタグ
     */
    private static final String TAG_RELATED = "related";
    
    /**
     * 関連ビデオフラグメントのタグ (ミニ)
     */
    private static final String TAG_RELATED_MINI = "relatedMini";
    
    /**
     * フルスクリーン切り替え状態の保存キー
     */
    private static final String KEY_TOGGLE_FULL_SCREEN = "toggleFullScreen";
    
    /**
     * アクション (なし)
     */
    private static final int ACTION_NONE = 0;
    
    /** ログタグ. */
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    
    /**
     * 動画再生サービス
     */
    PlaybackService playerService;
    
    /**
     * コントローラ
     */
    private PlaybackController playbackController;
    
    /**
     * プログレスバー
     */
    private ProgressBar progressBar;
    
    /**
     * PagerView
     */
    private ViewPager viewPager;
    
    /**
     * 基本となるビデオ
     */
    Video video;
    
    /**
     * 動画ID
     */
    private String videoId;
    
    /**
     * プレイリスト位置
     */
    private int playlistPosition;
    
    /**
     * 起動時にpendingしたアクション
     */
    private Bundle pendingBundle;
    
    /**
     * アクション
     */
    private String action;
    
    /**
     * 再生中プレイリストのフラグメント
     */
    PlayingPlaylistFragment playlistFragment;
    
    /**
     * フルスクリーン中か
     */
    private boolean fullScreen;
    
    /**
     * VolleyQueue
     */
    private RequestQueue volleyQueue;
    
    /**
     * アダプタ
     */
    private PagerAdapter pagerAdapter;
    
    /**
     * イコライザ
     */
    private Equalizer equalizer;
    
    /**
     * フルスクリーンに戻すか
     */
    private boolean restoreFullScreen;
    
    /**
     * ビデオビューのコンテナー
     */
    private FrameLayout videoContainer;
    
    /**
     * プレーヤー領域
     */
    private LinearLayout playerContainer;

    
    /**
     * Panel that shows the info, related or playlist fragment in place of the player area; its
     * visibility is always set opposite to playerContainer. It stays null until rebuildLayout
     * first runs.
     */
    private FrameLayout infoContainer;
    
    /**
     * Inflated once in onCreate with no parent, then re-parented by every layout swap, so the same
     * SurfaceView and its surface callbacks follow the activity across rotations and fullscreen
     * changes.
     */
    private VideoView videoView;
    /**
     * Set in surfaceCreated; bindSurface needs both this and playerService, so whichever of the
     * two arrives second triggers the binding.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null when the current layout has no such view, so every use is null-checked.
     */
    private TextView titleText;
    private TextView relatedText;
    /**
     * Looked up again on each rebuildLayout and may be absent from a layout; updateAdVisibility
     * checks it for null.
     */
    private HomeIconAdView adView;
    
    /**
     * Used only to post and cancel hideUiTask; the task is removed before each layout rebuild so
     * it cannot re-hide the bars after leaving fullscreen.
     */
    private Handler handler = new Handler();
    /**
     * A positive value means playlist mode: it selects the playlist pager adapter, hides the title
     * strip and changes which menu items show. handlePlayIntent overwrites it with the extra,
     * which defaults to 0.
     */
    private long playlistId = -1;
    
    /**
     * ホームへ戻る前の広告
     */
    private HomeInterstitial interstitialAd;
    
    /**
     * Receives the result of the request built in loadVideoInfo. A non-null video becomes the base
     * video and then fills the pager, the related panel and the menu, in that order. A null result
     * only shows a toast and leaves the screen unchanged.
     */
    private Response.Listener<Video> videoInfoListener = new Response.Listener<Video>() {
    	
    	@Override
    	public void onResponse(Video v) {
    	    if (v != null) {
    		video = v;
    		setupPager(video);
    		updateRelatedInfo();
    		supportInvalidateOptionsMenu();
    	    } else {
    		Toast.makeText(getApplicationContext(), R.string.error_request_video_info, Toast.LENGTH_SHORT).show();
    	    }
    	}
    };
    
    /**
     * A failed info request shows the same toast as a null result, so the user sees one message
     * for both cases.
     */
    private Response.ErrorListener videoInfoErrorListener = new Response.ErrorListener() {
    	    
	    @Override
	    public void onErrorResponse(VolleyError error) {
		Toast.makeText(getApplicationContext(), R.string.error_request_video_info, Toast.LENGTH_SHORT).show();
	}
    };
    
    /**
     * 広告バナーを更新
     *
     */
    private void updateAdVisibility() {
        // Ads load only when the resource flag allows them on this screen and NetworkUtils reports
        // the network as unrestricted; otherwise the view is hidden and no load is started.
        if (adView != null) {
    	boolean isShowAd;
    
    	isShowAd = getResources().getBoolean(R.bool.capabilities__video_play_activity_ad);
    	isShowAd = (isShowAd && !NetworkUtils.isRestricted(this));
    
    	if (isShowAd) {
    	    adView.loadAd();
    	} else {
    	    adView.setVisibility(View.GONE);
    	}
        }
    }
    
    /**
     * コントローラを設定
     *
     */
    private void setUpMediaController() {
	// Builds a new controller each time because each layout swap discards the old anchor; callers
	// must set the media player and anchor view afterwards. The next and previous buttons move the
	// service playlist by one step.
	playbackController = new PlaybackController(this, false);
	playbackController.setDefaultTimeout(0);
	playbackController.setNextPrevListeners(nextClickListener, previousClickListener);
    }
    
    /**
     * Does nothing if the video view does not exist. The view is detached first because it is
     * still the child of the old container and a view can have only one parent. Only
     * videoContainer is looked up again; the other view fields keep their earlier values.
     */
    private void enterFullScreen() {
    if (videoView != null) {
    	detachView(videoView);
    
    	setContentView(R.layout.activity_video_play_fullscreen);
    
    	videoContainer = (FrameLayout)findViewById(R.id.frame_video_view);
    
    	// Fills the fullscreen frame at first; applyVideoAspect later shrinks one side to keep the
    	// aspect ratio.
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
    	params.gravity = Gravity.CENTER;
    
    	videoContainer.addView(videoView, params);
    
	// The controller is rebuilt here because its previous anchor belonged to the layout that
	// setContentView just replaced.
	setUpMediaController();
	playbackController.setMediaPlayer(this);
	playbackController.setEnabled(true);
	playbackController.setAnchorView(videoContainer);
	playbackController.show(0);
	// fullScreen is set before the menu is invalidated so that onCreateOptionsMenu hides the info,
	// related and playlist items.
	hideSystemUi();

	fullScreen = true;
	supportInvalidateOptionsMenu();

	// Alpha 128 gives a half-transparent black bar. It is hidden at this point and becomes visible
	// again when a touch calls applySystemUi(true).
	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
    }
    }

    /**
     * Cancels any pending re-hide first so it cannot hide the bars in the normal layout.
     * rebuildLayout clears fullScreen and shows the system UI, and updateRelatedInfo refills the
     * mini related frame of the new layout.
     */
    private void exitFullScreen() {
	handler.removeCallbacks(hideUiTask);
	
	rebuildLayout();
	updateRelatedInfo();
    }

    /**
     * プレイリストのフラグメントを用意
     *
     */
    private void ensurePlaylist() {
	// Builds the fragment at most once; later position changes reach it through setCurrentPosition
	// in onPlaylistChanged and showPlaylistFragment.
	if (playlistId != 0 && playlistFragment == null) {
	    playlistFragment = PlayingPlaylistFragment.newInstance(playlistId, playlistPosition);
	}
    }
    
    /**
     * 関連情報を更新
     *
     */
    final void updateRelatedInfo() {
	// Returns early when there is no base video yet, or when the current layout has no related
	// frame.
	if (video == null || findViewById(R.id.frame_related) == null) {
	    return;
	}
	
	if (titleText != null) {
	    titleText.setText(video.title);
	}
	
	if (relatedText != null) {
	    relatedText.setText(getString(R.string.related_videos, video.title));
	}
	
	// The provider is chosen by video ID. A missing provider, or a provider that returns no
	// fragment, leaves the frame as it was.
	VideoProvider provider = ProviderRegistry.getInstance().getProvider(video.videoId);
	
	if (provider == null) {
	    return;
	} else {
	    Fragment fragment = provider.createRelatedVideosFragment(video, true);
	    if (fragment == null) {
		return;
	    }
	    
	    FragmentManager fm = getSupportFragmentManager();
	    
	    // Always replaces rather than adds, so repeated updates leave a single mini related
	    // fragment. A video info answer can come after the state is saved; a restore makes it again.
	    fm.beginTransaction().replace(R.id.frame_related, fragment, TAG_RELATED_MINI).commitAllowingStateLoss();
	}
    }
    
    private boolean isLandscape() {
	return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void hideSystemUi() {
	// On API 14 and above the low-profile flag dims the navigation bar, and on API 16 and above
	// the layout also extends under the status bar. Below API 14 only the action bar and window
	// flag change.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    int flags = 0;
		
	    flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	    }

	    videoView.setSystemUiVisibility(flags);
	}
	
	getSupportActionBar().hide();
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /**
     * Posted by onTouch 5000 ms after a touch in fullscreen, to hide again the bars that the touch
     * revealed.
     */
    private Runnable hideUiTask = new Runnable() {
    	
    	@Override
    	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    	public void run() {
    	      hideSystemUi();
    	}
    };
    
    /**
     * システムUIを表示
     *
     */
    private void showSystemUi() {
	// Passing false clears every system UI visibility flag on the video view, which restores the
	// normal bars on API 14 and above.
	applySystemUi(false);
    }
    
    /**
     * プレイリストに追加
     *
     */
    private void addToPlaylist() {
	// Uses the base video field rather than getCurrentVideo. VideoCacheUtil maps the one-element
	// array to the IDs that the add-to-playlist dialog works with.
	Video[] videos = new Video[] { video };
	Context context = getApplicationContext();
	long[] ids = VideoCacheUtil.getCacheIds(context, videos);
	FragmentManager fm = getSupportFragmentManager();
	
	PlaylistActionHelper.showAddToPlaylistDialog(fm, ids);
    }
    
    /**
     * プレイリストを表示
     *
     */
    private void showPlaylistFragment() {
	FragmentManager fm = getSupportFragmentManager();
	
	// Reuses an existing tagged fragment and only moves it to the current position; otherwise it
	// builds one from playlistId and playlistPosition. Back, through onBackPressed, brings the
	// player area back.
	playlistFragment = (PlayingPlaylistFragment)fm.findFragmentByTag(TAG_PLAYLIST);
	
	if (playlistFragment == null) {
	    playlistFragment = PlayingPlaylistFragment.newInstance(playlistId, playlistPosition);
	} else {
	    playlistFragment.setCurrentPosition(playlistPosition);
	}
	
	fm.beginTransaction().replace(R.id.frame_info, playlistFragment, TAG_PLAYLIST).commit();
	
	playerContainer.setVisibility(View.GONE);
	infoContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * ビデオ情報を表示
     *
     */
    private void showInfoFragment() {
	// getCurrentVideo falls back to the service's video, so the panel can open before any info
	// response arrives. It does nothing when neither source has a video.
	Video video = getCurrentVideo();
	
	if (video == null) {
	    return;
	} else {
	    FragmentManager fm = getSupportFragmentManager();
	    VideoInfoFragment infoFragment = (VideoInfoFragment)fm.findFragmentByTag(TAG_INFO);
	    
	    if (infoFragment == null) {
		infoFragment = VideoInfoFragment.newInstance(video);
	    }
	    
	    fm.beginTransaction().replace(R.id.frame_info, infoFragment).commit();
	    
	    playerContainer.setVisibility(View.GONE);
	    infoContainer.setVisibility(View.VISIBLE);
	}
    }
    
    /**
     * 関連情報を表示
     *
     */
    private void showRelatedFragment() {
	// Builds the full-size related list (false here, true for the mini one in updateRelatedInfo)
	// only when no fragment with this tag exists. A missing provider or fragment leaves the screen
	// unchanged.
	FragmentManager fm = getSupportFragmentManager();
	Fragment fragment = fm.findFragmentByTag(TAG_RELATED);
	
	if (fragment == null) {
	    VideoProvider provider = ProviderRegistry.getInstance().getProvider(video.videoId);
	    
	    if (provider == null) {
		return;
	    } else {
		fragment = provider.createRelatedVideosFragment(video, false);
		if (fragment == null) {
		    return;
		}
	    }
	}
	
	fm.beginTransaction().replace(R.id.frame_info, fragment, TAG_RELATED).commit();
	
	playerContainer.setVisibility(View.GONE);
	infoContainer.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns null when there is no video or its ID is empty; onOptionsItemSelected then skips the
     * share dialog.
     */
    private Uri getShareUri() {
	Video video = getCurrentVideo();
	
	if (video == null || TextUtils.isEmpty(video.videoId)) {
	    return null;
	} else {
	    return ProviderRegistry.getInstance().getVideoUri(video.videoId);
	}
    }
    
    /**
     * 動画情報を取得
     *
     * @return 動画情報
     */
    private Video getCurrentVideo() {
	// Prefers the activity's own video, which comes from the intent or an info response. Otherwise
	// it uses the video the service is playing, and null when neither has one.
	Video video;
	
	if (this.video != null) {
	    video = this.video;
	} else if (playerService != null && playerService.getVideo() != null) {
	    video = playerService.getVideo();
	} else {
	    video = null;
	}
	
	return video;
    }
    
    /**
     * ビデオ情報領域が表示されているか
     *
     * @return ビデオ情報領域が表示されていればtrue
     */
    private boolean isInfoPanelShown() {
	// False whenever the panel view has not been looked up yet, for example after starting
	// directly in fullscreen.
	return (infoContainer != null && infoContainer.getVisibility() == View.VISIBLE);
    }
    
    /**
     * ビデオ情報領域を非表示にする
     *
     */
    private void hideInfoPanel() {
	// Both containers are null-checked because they are only assigned by rebuildLayout.
	if (infoContainer != null) {
	    infoContainer.setVisibility(View.GONE);
	}
	
	if (playerContainer != null) {
	    playerContainer.setVisibility(View.VISIBLE);
	}
    }

    /**
     * A view intent without extras; handleIntent then resumes whatever the service is already
     * playing instead of starting something new.
     */
    public static Intent createIntent(Context context) {
	Intent intent = new Intent(context, VideoPlayActivity.class);
	
	intent.setAction(ACTION_VIEW);
	
	return intent;
    }
    
    /**
     * Fits the video inside the container while keeping its aspect ratio. For 1280x720 (aspect
     * 1.78) in a 1080x1200 container (aspect 0.9), the video is wider, so the width is 1080 and
     * the height is (int)(1080/1.78), which is 607. For 640x480 (1.33) in 1920x1080 (1.78), the
     * height is 1080 and the width is 1440.
     */
    private void applyVideoAspect(int width, int height) {
	if (videoContainer == null || videoView == null) {
	    return;
	}
	
	// applyVideoSize only calls this with positive sizes, so the division never uses a zero
	// height.
	float aspect = (float)width / height;
	
	int videoContainerWidth = videoContainer.getWidth();
	int videoContainerHeight = videoContainer.getHeight();
	
	// The container has no size before its first layout pass; the pre-draw listener in
	// rebuildLayout calls this again once sizes exist.
	if (videoContainerWidth == 0 || videoContainerHeight == 0) {
	    return;
	}
	
	ViewGroup.LayoutParams params = videoView.getLayoutParams();
	
	if (aspect > ((float)videoContainerWidth / videoContainerHeight)) {
	    params.width = videoContainerWidth;
	    params.height = (int)(videoContainerWidth / aspect);
	} else {
	    params.height = videoContainerHeight;
	    params.width = (int)(aspect * videoContainerHeight);
	}
	
	videoView.setLayoutParams(params);
    }

    /**
     * Starts the playlist at position 0.
     */
    public static void startPlaylist(Activity activity, long playlistId) {
	startPlaylistAt(activity, playlistId, 0);
    }
    
    /**
     * Sends ACTION_PLAY with the playlist ID and position; handlePlayIntent treats only a positive
     * ID as a playlist.
     */
    public static void startPlaylistAt(Activity activity, long playlistId, int position) {
	Intent intent = new Intent(activity, VideoPlayActivity.class);
	intent.setAction(ACTION_PLAY);
	intent.putExtra(KEY_PLAYLIST_ID, playlistId);
	intent.putExtra(KEY_PLAYLIST_POSITION, position);
	
	activity.startActivity(intent);
    }

    /**
     * Only the ID travels in the intent; handlePlayIntent starts playback by ID and fetches the
     * video details separately.
     */
    public static void startVideoById(Activity activity, String videoId) {
	Intent intent = new Intent(activity, VideoPlayActivity.class);
	intent.setAction(ACTION_PLAY);
	intent.putExtra(KEY_VIDEO_ID, videoId);
	
	activity.startActivity(intent);
    }
    
    /**
     * The video travels as a Parcelable extra, so playback and the pager can start without a
     * network lookup.
     */
    public static void startVideo(Activity activity, Video video) {
	Intent intent = new Intent(activity, VideoPlayActivity.class);
	intent.setAction(ACTION_PLAY);
	intent.putExtra(KEY_VIDEO, video);
	
	activity.startActivity(intent);
    }
    
    /**
     * Checks the extras in this order: a full video, then a video ID, then a positive playlist ID.
     * An intent with none of these finishes the activity. The action codes are 1 for a video, 2
     * for an ID and 3 for a playlist; sendServiceAction also knows 4 and 5 for moves, which are
     * not built here.
     */
    private void handlePlayIntent(Intent intent) {
        Video v = intent.getParcelableExtra(KEY_VIDEO);
        String videoId = intent.getStringExtra(KEY_VIDEO_ID);
        long playlistId = intent.getLongExtra(KEY_PLAYLIST_ID, 0);
        int position = intent.getIntExtra(KEY_PLAYLIST_POSITION, 0);
        int actionType;
        
        actionType = ACTION_NONE;
        
        if (v == null && videoId == null && playlistId == 0) {
    	    finish();
        } else {
            // A video after a playlist in the same screen leaves the playlist, as the service does.
            this.playlistId = playlistId;
            if (v != null) {
                video = v;
                
                setupPager(v);
                updateRelatedInfo();
                
                // ビデオ再生
                actionType = 1;
            } else if (videoId != null) {
                this.videoId = videoId;
                
                // 動画ID指定で再生
                actionType = 2;
                // The info request runs on its own, and playback by ID is sent to the service
                // without waiting for the answer.
                loadVideoInfo(videoId);
            } else if (playlistId > 0) {
                this.playlistId = playlistId;
                this.playlistPosition = position;
                
                // プレイリスト再生
                actionType = 3;
                // v is always null in this branch; the playlist adapter does not use it.
                setupPager(v);
            }
            
            // The cache, share and playlist menu items depend on playlistId and the video that
            // were just set.
            supportInvalidateOptionsMenu();
            
            Bundle args = new Bundle();
            args.putInt("action", actionType);
            sendServiceAction(args);
        }
    }
    
    /**
     * A restored instance is always treated as a view action that resumes from the service,
     * whatever the original action was, so recreating the activity does not restart playback.
     * Unknown actions finish the activity.
     */
    private void handleIntent(Intent intent, Bundle savedInstanceState) {
	action = intent.getAction();
	
	if (savedInstanceState != null) {
	    action = ACTION_VIEW;
	    // During onCreate the service is usually not yet bound, since binding starts in onStart;
	    // the view branch of onServiceConnected calls resumeFromService again.
	    resumeFromService(intent);
	} else {
	    if (ACTION_PLAY.equals(action)) {
		handlePlayIntent(intent);
	    } else if (ACTION_VIEW.equals(action)) {
	    	resumeFromService(intent);
	    } else {
	    	finish();
	    }
	}
    }
    
    /**
     * サービスへのアクションを送信
     *
     * @param args Bundle
     */
    private void sendServiceAction(Bundle args) {
	// Only one pending Bundle is kept, so a second action before the binding completes replaces
	// the first.
	if (playerService == null) {
	    pendingBundle = args;
	} else {
	    Context context = getApplicationContext();
	    Intent intent = new Intent(context, MediaPlayerService.class);
	    
	    // Starting the service as well as binding it keeps it running after this activity unbinds
	    // in onStop.
	    startService(intent);
	    
	    switch (args.getInt("action")) {
	    case 1:
		playerService.play(video);
		break;
		
	    case 3:
		playerService.playPlaylist(playlistId, playlistPosition);
		break;
		
	    case 4:
		playerService.moveBy(args.getInt("move"));
		break;
		
	    case 5:
		playerService.moveTo(args.getInt("position"));
		break;
		
	    case 2:
		playerService.play(videoId);
		break;
		
	    default:
	    }
	}
    }

    /**
     * Removes the view from its current parent so that it can be added to a container in a new
     * layout.
     */
    private void detachView(View view) {
	if (view != null && view.getParent() != null) {
	    ViewGroup parent = (ViewGroup)view.getParent();
	    
	    parent.removeView(view);
	}
    }

    /**
     * When no provider matches the ID, or the provider returns no request, nothing is fetched and
     * the base video stays null.
     */
    private void loadVideoInfo(String videoId) {
	VideoProvider provider = ProviderRegistry.getInstance().getProvider(videoId);
	
	if (provider != null) {
	    Request<?> request = provider.createVideoInfoRequest(
		videoId,
		videoInfoListener,
		videoInfoErrorListener
		);
	    if (request != null) {
		volleyQueue.add(request);
	    }
	}
    }
    
    /**
     * ViewPagerを設定
     *
     * @param video ビデオ情報
     */
    private void setupPager(Video video) {
	PagerTitleStrip titleStrip;
	PagerAdapter adapter;
	
	// viewPager is null in the layout2 variant, because onCreate inflates it only when that flag
	// is off.
	if (viewPager == null) {
	    return;
	}

	// The title strip is hidden for playlists and shown for a single video.
	titleStrip = (PagerTitleStrip)viewPager.findViewById(R.id.pager_title_strip);
	titleStrip.setVisibility((playlistId > 0) ? View.GONE : View.VISIBLE);
	
	adapter = null;

	// The playlist adapter is created once and then kept. On later calls adapter stays null, so
	// the pager keeps its current adapter. A single video gets a new VideoPagerAdapter on every
	// call.
	if (playlistId > 0) {
	    ensurePlaylist();
	    
	    if (pagerAdapter == null) {
		pagerAdapter = new PlaylistPagerAdapter(this, getSupportFragmentManager());
		adapter = pagerAdapter;
	    }
	} else {
	    adapter = new VideoPagerAdapter(this, getSupportFragmentManager(), video);
	}
	
	if (adapter != null) {
	    viewPager.setAdapter(adapter);
	}
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void applySystemUi(boolean fullscreen) {
	// With fullscreen true it keeps the layout-fullscreen flag on API 16 and above but drops the
	// low-profile flag, so the bars appear over the video. With false it clears all flags. Both
	// cases show the action bar and clear FLAG_FULLSCREEN.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    int flags = 0;
		
	    if (fullscreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	    }

	    videoView.setSystemUiVisibility(flags);
	}
	
	getSupportActionBar().show();
	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /**
     * Called from both onServiceConnected and surfaceCreated, because these two callbacks can
     * arrive in either order.
     */
    private void bindSurface() {
	if (playerService != null && surfaceHolder != null) {
	    playerService.setDisplay(surfaceHolder, usePushBuffers());
	}
    }

    /**
     * Skips resizing while the service reports no aspect yet, that is a width or height of 0.
     */
    final void applyVideoSize() {
	if (playerService != null) {
	    int width = playerService.getAspectWidth();
	    int height = playerService.getAspectHeight();
	    
	    if (width > 0 && height > 0) {
		applyVideoAspect(width, height);
	    }
	}
    }
    
    /**
     * The playlist state of the service wins over a single video. When the service has neither,
     * the activity finishes. Nothing happens while the service is unbound.
     */
    private void resumeFromService(Intent intent) {
	if (playerService != null) {
	    video = playerService.getVideo();
	    
	    long currentPlaylistId = playerService.getPlaylistId();
	    int currentPlaylistPosition = playerService.getPlaylistPosition();
	    
	    if (currentPlaylistId > 0) {
		playlistId = currentPlaylistId;
		playlistPosition = currentPlaylistPosition;
		setupPager(null);
		updateRelatedInfo();
	    } else if (video != null) {
		setupPager(video);
		updateRelatedInfo();
	    } else {
		finish();
	    }
	    
	    supportInvalidateOptionsMenu();
	}
    }

    /**
     * サーフェス設定時にサービスへ渡すフラグ (API 11未満でtrue)
     *
     * @return API 11未満ならtrue
     */
    protected boolean usePushBuffers() {
	// Protected so that a subclass can choose the flag that setDisplay receives.
	return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * プレイリストの指定位置へ移動
     *
     */
    public boolean jumpToPosition(int position) {
	// Closes the info panel only when the service accepts the move, so a rejected position leaves
	// the panel open.
	if (playerService != null) {
	    if (playerService.moveTo(position)) {
		hideInfoPanel();
		return true;
	    }
	}
	
	return false;
    }
	
    /**
     * Both reusable views are detached before setContentView, so that they can join the new
     * layout's containers. The controller gets this activity as its media player only when the
     * service is bound; otherwise onServiceConnected does it.
     */
    protected void rebuildLayout() {
	detachView(videoView);
	detachView(viewPager);
	
	setContentView((getResources().getBoolean(R.bool.capabilities__video_play_layout2)) ? R.layout.activity_video_play2 : R.layout.activity_video_play);
	
	setUpMediaController();
	if (playerService != null) {
	    playbackController.setMediaPlayer(this);
	}
	
	playerContainer = (LinearLayout)findViewById(R.id.frame_video_player);
	videoContainer = (FrameLayout)findViewById(R.id.frame_video_view);
	infoContainer = (FrameLayout)findViewById(R.id.frame_info);
	adView = (HomeIconAdView)findViewById(R.id.home_icon_ad);
	titleText = (TextView)findViewById(R.id.text_video_title);
	relatedText = (TextView)findViewById(R.id.text_related_videos);
	
	updateAdVisibility();
	
	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
	params.gravity = Gravity.CENTER;
	videoContainer.addView(videoView, params);
	playbackController.setAnchorView(videoContainer);
	
	final FrameLayout container = videoContainer;
	// The container has no size until it is measured. This listener removes itself on its first
	// pre-draw, so it sizes the video once per rebuild, and returns true so that the frame still
	// draws.
	container.getViewTreeObserver().addOnPreDrawListener(
	    new ViewTreeObserver.OnPreDrawListener() {
	     
	        @Override
	        public boolean onPreDraw() {
	            container.getViewTreeObserver().removeOnPreDrawListener(this);

	            applyVideoSize();

	            return true;
	        }
	    }
	    );
	
	FrameLayout viewPagerContainer = (FrameLayout)findViewById(R.id.frame_view_pager);
	// The pager is re-added only when both the pager and a frame to hold it exist in this layout.
	if (viewPagerContainer != null && viewPager != null) {
	    viewPagerContainer.addView(viewPager, params);
	}
	
	progressBar = (ProgressBar)findViewById(R.id.progress_bar_cache);
	if (progressBar != null) {
	    // The cache progress bar shows only when the proxy capability is on; onBufferingUpdate
	    // feeds it buffering percentages.
	    progressBar.setVisibility((getResources().getBoolean(R.bool.capabilities__proxy)) ? View.VISIBLE : View.GONE);
	}
	
	// A rebuilt layout is always the normal one, so the bars are shown and fullScreen is cleared
	// before the menu is invalidated.
	showSystemUi();

	fullScreen = false;
	supportInvalidateOptionsMenu();
    }

    /**
     * プレイリストを相対移動
     *
     */
    public boolean moveRelative(int move) {
	// As in jumpToPosition, the panel closes only when the service accepts the move.
	if (playerService != null) {
	    if (playerService.moveBy(move)) {
		hideInfoPanel();
		return true;
	    }
	}
	
	return false;
    }

    @Override
    protected void loadBannerAd() {
	// When ads are off for this screen, the banner container is hidden instead of loaded; the
	// container may be missing from the layout.
	if (getResources().getBoolean(R.bool.capabilities__video_play_activity_ad)) {
	    super.loadBannerAd();
	} else {
	    LinearLayout adViewContainer = (LinearLayout)findViewById(R.id.adview_container);
	    
	    if (adViewContainer != null) {
		adViewContainer.setVisibility(View.GONE);
	    }
	}
    }

    @Override
    public void seekTo(int position) {
	if (playerService != null) {
	    playerService.seekTo(position);
	}
    }

    /**
     * Reads the position from the service rather than the playlistPosition field, and returns 0
     * while unbound.
     */
    public int getPlaylistPosition() {
	return (playerService == null) ? 0 : playerService.getPlaylistPosition();
    }

    @Override
    public void skipRelative(int move) {
	jumpToPosition(move);
    }
    
    @Override
    public String getVideoTitle() {
	Video video = getCurrentVideo();
	
	// Falls back to the unknown-video string when there is no video or its title is empty.
	return (video == null || TextUtils.isEmpty(video.title)) ?
		getString(R.string.unknown_video) : video.title;
    }

    /**
     * The activity finishes only after the interstitial reports that it is done.
     */
    public void openHomeAfterAd() {
	interstitialAd.show(new OnAdFinishedListener() {
	    
	    @Override
	    public void onFinished() {
		VideoPlayActivity.this.finish();
	    }
	});
    }
    
    public void onHomeClicked() {
	openHomeAfterAd();
    }
    
    /**
     * Like the other controller getters below, this returns a neutral default while no service is
     * bound.
     */
    @Override
    public boolean canPause() {
	return (playerService != null) ? playerService.canPause() : false;
    }
    
    @Override
    public boolean canSeekBackward() {
	return (playerService != null) ? playerService.canSeekBackward() : false;
    }

    @Override
    public boolean canSeekForward() {
	return (playerService != null) ? playerService.canSeekForward() : false;
    }
    
    @Override
    public int getBufferPercentage() {
	return (playerService != null) ? playerService.getBufferPercentage() : 0;
    }
    
    @Override
    public int getCurrentPosition() {
	return (playerService != null) ? playerService.getCurrentPosition() : 0;
    }
    
    @Override
    public int getDuration() {
	return (playerService != null) ? playerService.getDuration() : 0;
    }
    
    @Override
    public boolean isFullScreen() {
	return fullScreen;
    }
    
    @Override
    public boolean isPlaying() {
	return (playerService != null) ? playerService.isPlaying() : false;
    }

    @Override
    public void onBackPressed() {
	// The first Back press closes an open panel; only when no panel is shown does Back leave the
	// activity.
	if (isInfoPanelShown()) {
	    hideInfoPanel();
	} else {
	    super.onBackPressed();
	}
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
	// Passes the player's buffering percent straight to the cache progress bar when the layout has
	// one.
	if (progressBar != null) {
	    progressBar.setProgress(percent);
	}
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	// The positive button opens the settings screen; any other button opens the sign-up URL from
	// the string resources in a browser intent.
	if (which == DialogInterface.BUTTON_POSITIVE) {
	    SettingsActivity.startNicoVideoSettings(this);
	} else {
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.nicovideo_sign_up_url)));
	    
	    startActivity(intent);
	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	
	// Cancels the pending hide task before rebuilding. rebuildLayout always produces the normal
	// layout, so a configuration change handled here leaves fullscreen.
	handler.removeCallbacks(hideUiTask);
	rebuildLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Window features must be requested before any content is set, so this comes before
	// super.onCreate and the first setContentView.
	requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
	setSupportProgressBarIndeterminateVisibility(false);
	
	super.onCreate(savedInstanceState);
	
	interstitialAd = new HomeInterstitial(this);
	
	ActionBar ab = getSupportActionBar();
	ab.setDisplayHomeAsUpEnabled(false);
	ab.setHomeButtonEnabled(true);
	Resources res = getResources();
	ab.setIcon(res.getDrawable(R.drawable.back));
	
	if (savedInstanceState != null) {
	    // The saved flag is restored only when the activity is recreated in landscape; in any
	    // other orientation it is reset to false.
	    restoreFullScreen = savedInstanceState.getBoolean(KEY_TOGGLE_FULL_SCREEN, false);
	}
	
	if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
	    restoreFullScreen = false;
	}
	
	LayoutInflater inflater = getLayoutInflater();
	
	// Inflated without a parent so that it can be added to whichever container the current layout
	// provides.
	videoView = (VideoView)inflater.inflate(R.layout.element_video_play_video_view, null);
	// The surface callbacks and the touch listener are registered once here and move with the view
	// across layouts.
	videoView.getHolder().addCallback(this);
	videoView.setOnTouchListener(this);
	
	if (!getResources().getBoolean(R.bool.capabilities__video_play_layout2)) {
	    viewPager = (ViewPager)inflater.inflate(R.layout.element_video_play_view_pager, null);
	    
	    PagerTitleStrip titleStrip = (PagerTitleStrip)viewPager.findViewById(R.id.pager_title_strip);

	    if (titleStrip != null) {
		titleStrip.setVisibility(View.GONE);
	    }
	}
	
	// Starts directly in fullscreen when a saved state asked for it in landscape; otherwise builds
	// the normal layout.
	if (restoreFullScreen) {
	    enterFullScreen();
	} else {
	    rebuildLayout();
	}
	
	// The queue must exist before handleIntent, because an ID intent calls loadVideoInfo, which
	// adds a request to it.
	volleyQueue = RequestQueueFactory.newRequestQueue(getApplicationContext(), AppConfig.VOLLEY_CACHE_SIZE);
	
	handleIntent(getIntent(), savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// The cache-save item shows only when the favorite capability is on, the screen is not in
	// playlist mode and the video is not cached yet.
	getSupportMenuInflater().inflate(R.menu.activity_video_play, menu);
	
	MenuItem miCache = menu.findItem(R.id.menu_cache_save);
	boolean isCacheSaveIconShown = true;
	if (!(getResources().getBoolean(R.bool.capabilities__favorite))) {
	    miCache.setVisible(false);
	} else {
		if (playlistId > 0) {
		    isCacheSaveIconShown = false;//プレイリストの場合はfalse
		} else if (video != null && video.isCached()) {
		    isCacheSaveIconShown = false;//キャッシュ済みの場合はfalse
		}
		if (isCacheSaveIconShown) {
		    miCache.setVisible(true);
		} else {
		    miCache.setVisible(false);
		}
	}
	
	Video video = getCurrentVideo();
	// Share is enabled whenever a video is known from either the activity or the service.
	menu.findItem(R.id.menu_share).setEnabled(video != null);
	
	MenuItem miPlaylist = menu.findItem(R.id.menu_add_to_play_list);
	
	if (getResources().getBoolean(R.bool.capabilities__add_to_playlist_directly)) {
	    miPlaylist.setVisible(true);
	} else {
	    miPlaylist.setVisible(false);
	}
	
	// The info, related and playlist items appear only in the layout2 variant and never in
	// fullscreen.
	boolean layout2 = getResources().getBoolean(R.bool.capabilities__video_play_layout2);
	
	MenuItem miInfo = menu.findItem(R.id.menu_info);
	miInfo.setVisible(layout2 && !fullScreen);
	// Info is enabled only for the activity's own video, not for one that is known only to the
	// service.
	miInfo.setEnabled(this.video != null);
	
	boolean hasRelated = false;
	VideoProvider provider;
	// Related shows only when the video's provider reports that it has related videos.
	if (this.video != null && (provider = ProviderRegistry.getInstance().getProvider(this.video.videoId)) != null) {
	    hasRelated = provider.hasRelatedVideos();
	}
	
	MenuItem miRelated = menu.findItem(R.id.menu_related);
	miRelated.setVisible(layout2 && !fullScreen && hasRelated);
	
	MenuItem miShowPlaylist = menu.findItem(R.id.menu_playlist);
	miShowPlaylist.setVisible(layout2 && !fullScreen && playlistId > 0);
	
	return true;
    }

    @Override
    protected void onDestroy() {
	// Detaches the controller from this activity, then cancels every pending request (the filter
	// accepts all of them) so that no info listener runs after destruction, and stops the queue.
	if (playbackController != null) {
	    playbackController.setMediaPlayer(null);
	}
	
	interstitialAd.dispose();
	
	if (volleyQueue != null) {
	    volleyQueue.cancelAll(new RequestQueue.RequestFilter() {
	        @Override
	        public boolean apply(Request<?> request) {
	            return true;
	        }
	    });
	    volleyQueue.stop();
	}
	
	super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
	// A login-required error opens the error dialog. The offline, server-error and
	// location-not-found codes each get their own message in an alert dialog. Any other code shows
	// a toast holding "what,extra", so what 7 and extra 3 appear as "7,3".
	if (what == MediaPlayerService.ERROR_LOGIN_REQUIRED) {
	    ErrorDialog.newInstance().show(getSupportFragmentManager(), "dialog");
	} else {
	    String message;
	    
	    if (what == MediaPlayerService.ERROR_OFFLINE) {
		message = getString(R.string.error_offline);
	    } else if (what == 1024) {
		message = getString(R.string.error_server_error);
	    } else if (what == MediaPlayerService.ERROR_LOCATION_NOT_FOUND) {
		message = getString(R.string.error_video_location_not_found);
	    } else {
		message = null;
	    }
	    
	    if (message != null) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
	    } else {
		message = getString(R.string.error_play_video_file, what + "," + extra);
		
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	    }
	}
	
	return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
	// Closes any open panel first, then handles the new intent as fresh, with no saved state, so a
	// play intent starts new playback.
	super.onNewIntent(intent);
	
	hideInfoPanel();
	handleIntent(intent, null);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean selected = false;
	
	int id = item.getItemId();
	
	// Cache saving needs the activity's own video; with none, the item is not reported as handled.
	if (id == R.id.menu_cache_save) {
	    if (video != null) {
		Context context = getApplicationContext();
		FragmentManager fm = getSupportFragmentManager();
	
		VideoCacheUtil.startCaching(context, fm, video);
		selected = true;
	    }
	} else if (id == R.id.menu_fullscreen) {
	    enterFullScreen();
	} else if (id == R.id.menu_close_fullscreen_video) {
	    exitFullScreen();
	    selected = true;
	} else if (id == R.id.menu_share) {
	    String title = getVideoTitle();
	    Uri uri = getShareUri();
	    
	    if (uri != null) {
		ShareDialog.newInstance(title, uri.toString()).show(getSupportFragmentManager(), "share");
		selected = true;
	    }
	} else if (id == R.id.menu_add_to_play_list) {
	    addToPlaylist();
	    selected = true;
	} else if (id == R.id.menu_info) {
	    showInfoFragment();
	    selected = true;
	} else if (id == R.id.menu_related) {
	    showRelatedFragment();
	    selected = true;
	} else if (id == R.id.menu_playlist) {
	    showPlaylistFragment();
	    selected = true;
	} else if (id == android.R.id.home) {
	    Resources res = getResources();
	    if (res.getBoolean(
		    R.bool.capabilities__video_play_activity_ad)) {
		openHomeAfterAd();
	    } else {
		if (res.getBoolean(
			R.bool.capabilities__middleflip_after_video_play_finidhed)) {
		    ((AppHooks)getApplication()).setVideoPlayFinished(true);
		}
		finish();
	    }
	    selected =  true;
	} else {
	    selected = super.onOptionsItemSelected(item);
	}
	
	return selected;
    }

    @Override
    protected void onPause() {
	super.onPause();
	
	Context context = getApplicationContext();

	// Playback is paused in the background only when the network is restricted; the service is
	// told about the pause in every case.
	if (NetworkUtils.isRestricted(context)) {
	    if (playerService != null) {
		playerService.pause();
	    }
	}
	
	MediaPlayerService.onActivityPaused(context);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
	// The service may have moved on, for example to the next playlist entry, so its video replaces
	// the activity's video and the menu is refreshed to match.
	if (playerService != null) {
	    Video newVideo = playerService.getVideo();
	
	    if (newVideo != null && !newVideo.equals(video)) {
		video = newVideo;
		supportInvalidateOptionsMenu();
	    }
	}
	
	playbackController.setMediaPlayer(this);
	playbackController.setEnabled(true);
	playbackController.show(0);

	// A prepared player can now report its size, so the view is fitted to it.
	applyVideoSize();
    }

    @Override
    protected void onResume() {
	super.onResume();
	
	Context context = getApplicationContext();
	MediaPlayerService.onActivityResumed(context);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	
	// Saves restoreFullScreen, not fullScreen, so only fullscreen that came from rotation to
	// landscape comes back after recreation.
	outState.putBoolean(KEY_TOGGLE_FULL_SCREEN, restoreFullScreen);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
	// The binder supplies both the service and its equalizer. The surface and all listeners are
	// attached before any pending action is replayed, so the first callbacks reach this activity.
	PlaybackBinder binder = (PlaybackBinder)service;
	
	equalizer = binder.getEqualizer();

	playerService = binder.getService();
	
	bindSurface();
	playerService.setPlaybackEventListener(this);
	playerService.setOnPreparedListener(this);
	playerService.setOnBufferingUpdateListener(this);
	playerService.setOnErrorListener(this);
	
	playbackController.setMediaPlayer(this);
	playbackController.setEnabled(true);
	playbackController.show(0);
	applyVideoSize();
	
	// For a play action the parked Bundle is cleared before it is sent, so it runs only once. A
	// view action instead picks up the service's current state.
	if (ACTION_PLAY.equals(action)) {
	    if (playerService != null && pendingBundle != null) {
		Bundle args = pendingBundle;
		pendingBundle = null;
		
		sendServiceAction(args);
	    }
	} else if (ACTION_VIEW.equals(action)) {
	    resumeFromService(null);
	}
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
	// Clears the equalizer's listener as well as the references, so that the getters report no
	// equalizer.
	playerService = null;
	
	if (equalizer != null) {
	    equalizer.setEnableStatusListener(null);
	    equalizer = null;
	}
    }

    @Override
    protected void onStart() {
	super.onStart();
	
	Context context = getApplicationContext();
	Intent intent = new Intent(context, MediaPlayerService.class);
	
	// BIND_AUTO_CREATE creates the service if needed; onServiceConnected does the rest of the
	// setup.
	bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
	super.onStop();
	
	// Detaches the display and every listener before unbinding, so that the service does not call
	// into a stopped activity or draw to its surface.
	if (playerService != null) {
	    playerService.setDisplay(null);
	    playerService.setOnBufferingUpdateListener(null);
	    playerService.setOnCompletionListener(null);
	    playerService.setOnErrorListener(null);
	    playerService.setOnPreparedListener(null);
	    playerService.setPlaybackEventListener(null);
	}
	
	unbindService(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// In fullscreen a touch shows the bars, toggles the controller and schedules a re-hide in 5 s.
	// Removing the task before posting keeps only one pending. Returning false leaves the touch
	// unconsumed.
	if (fullScreen) {
	    applySystemUi(true);
	    
	    if (playbackController != null) {
		if (playbackController.isShowing()) {
		    playbackController.hide();
		} else {
		    playbackController.show(0);
		}
	    }
	    
	    handler.removeCallbacks(hideUiTask);
	    handler.postDelayed(hideUiTask, 5000);
	} else {
	    if (playbackController != null) {
		if (playbackController.isShowing()) {
		    playbackController.hide();
		} else {
		    playbackController.show(0);
		}
	    }
	}
	
	return false;
    }

    @Override
    public void pausePlayback() {
	if (playerService != null) {
	    playerService.pause();
	}
    }

    @Override
    public void onPlaybackCompleted() {
	Context context = getApplicationContext();

	MediaPlayerService.onPlaybackFinished(context);

	if (getResources().getBoolean(
		R.bool.capabilities__middleflip_after_video_play_finidhed)) {
	    ((AppHooks)getApplication()).setVideoPlayFinished(true);
	}
	
	finish();
    }

    @Override
    public void stop() {
	if (playerService != null) {
	    playerService.stop();
	}
    }

    @Override
    public int getRepeatMode() {
	return (playerService != null) ? playerService.getRepeatMode() : PlaybackController.REPEAT_OFF;
    }

    @Override
    public void toggleRepeatMode() {
	if (playerService != null) {
	    playerService.toggleRepeatMode();
	}
    }

    @Override
    public int getShuffleMode() {
	return (playerService != null) ? playerService.getShuffleMode() : PlaybackController.SHUFFLE_OFF;
    }

    @Override
    public void toggleShuffleMode() {
	if (playerService != null) {
	    playerService.toggleShuffleMode();
	}
    }

    @Override
    public void startPlayback() {
	if (playerService != null) {
	    playerService.start();
	}
    }

    @Override
    public void toggleOrientation() {
	// In fullscreen that came from rotation, this asks for portrait; fullscreen entered from the
	// menu is simply left. In portrait it remembers to enter fullscreen and asks for landscape. In
	// landscape it enters fullscreen at once.
	int o = getResources().getConfiguration().orientation;

	if (fullScreen) {
	    if (restoreFullScreen) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    } else {
		exitFullScreen();
	    }
	} else if (o == Configuration.ORIENTATION_PORTRAIT) {
	    restoreFullScreen = true;
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	} else {
	    enterFullScreen();
	}
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	// 何もしない
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	// Binds the display now if the service is already connected; otherwise onServiceConnected does
	// it.
	surfaceHolder = holder;
	
	bindSurface();
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	// Removes the display from the service so that it stops rendering to a surface that no longer
	// exists.
	if (playerService != null) {
	    playerService.setDisplay(null);
	}
    }

    @Override
    public int getVideoWidth() {
	return (playerService != null) ? playerService.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
	return (playerService != null) ? playerService.getVideoHeight() : 0;
    }

    @Override
    public void playPrevious() {
	if (playerService != null) {
	    playerService.playPrevious();
	}
    }

    @Override
    public void playNext() {
	if (playerService != null) {
	    playerService.playNext();
	}
    }

    @Override
    public int getEqualizerState() {
	// Returns 1 for an equalizer that exists and is enabled, and 0 otherwise.
	return (equalizer != null && equalizer.getEnabled()) ? 1 : 0;
    }
    
    @Override
    public void showEqualizerDialog() {
	// The activity is both the dialog's context and its EqualizerHost, so the dialog reads and
	// applies its settings through the methods of this class.
	new EqualizerDialog(this, this).create().show();
    }
    
    @Override
    public boolean hasEqualizer() {
	return equalizer != null;
    }
    
    @Override
    public boolean isEqualizerEnabled() {
	return (equalizer == null) ? false : equalizer.getEnabled();
    }

    @Override
    public int getEqualizerPreset() {
	return (equalizer == null) ? 0 : equalizer.getCurrentPreset();
    }

    @Override
    public String[] getPresetNames() {
	// Returns null without an equalizer. Equalizer.getPresetName takes a short index, hence the
	// short loop counter.
	if (equalizer == null) {
	    return null;
	} else {
	    String[] names = new String[equalizer.getNumberOfPresets()];
	    
	    for (short i = 0; i < names.length; i++) {
		names[i] = equalizer.getPresetName(i);
	    }
	    
	    return names;
	}
    }

    @Override
    public void onPlaylistChanged(long id, int newPosition, Video video) {
	// Only the new position is used: it is stored and pushed to the playlist fragment if one
	// exists, and the menu is refreshed.
	playlistPosition = newPosition;
	
	if (playlistFragment != null) {
	    playlistFragment.setCurrentPosition(newPosition);
	}
	
	supportInvalidateOptionsMenu();
    }

    @Override
    public void applyEqualizer(boolean enabled, int preset) {
	if (equalizer != null) {
	    // AudioEffect.setEnabled returns a nonzero status on failure; the user is warned, but the
	    // preset is still applied. The preset is narrowed to the short that Equalizer expects.
	    if (equalizer.setEnabled(enabled) != 0) {
		Toast.makeText(this, R.string.equalizer_not_available, Toast.LENGTH_LONG).show();
	    }
	    
	    equalizer.usePreset((short)preset);
	    
	    // Refreshes the controller so that it shows the new equalizer state.
	    if (playbackController != null) {
		playbackController.refresh();
	    }
	}
    }

    /**
     * Next and previous move the service playlist by one step and do nothing while no service is
     * bound.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	    if (playerService != null) {
		playerService.moveBy(1);
	    }
	}
    };
    
    private View.OnClickListener previousClickListener = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
	    if (playerService != null) {
		playerService.moveBy(-1);
	    }
	}
    };
}
