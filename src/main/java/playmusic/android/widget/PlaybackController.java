/*
 * A bottom-docked playback bar. setAnchorView inflates the media_controller layout into this
 * frame, and bindViews wires each button, the seek bar and the time labels to listeners that drive
 * the MediaControlListener given to setMediaPlayer. show adds the bar to the anchor, refreshes
 * every icon, starts the once-a-second progress loop that ControllerHandler runs, and queues
 * MSG_HIDE after the timeout; hide removes the bar and stops the loop. The package's helper
 * listeners and handler read and write the package-private fields mediaPlayer, dragging,
 * isShowing, timeout and handler. setAnchorView must come before show, which adds nothing without
 * an anchor.
 */
package playmusic.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ya1968ma.yasp.android.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Media controller view that provides playback controls for a player.
 */
public class PlaybackController extends FrameLayout {

    // Constants for the player's repeat, shuffle and equalizer modes
    public static final int REPEAT_OFF = 0;
    /**
     * These values are compared against getRepeatMode, getShuffleMode and getEqualizerState
     * results when choosing button icons.
     */
    public static final int REPEAT_ALL = 1;
    public static final int REPEAT_ONCE = 2;
    public static final int SHUFFLE_OFF = 0;
    public static final int SHUFFLE_ON = 1;
    public static final int EQUALIZER_OFF = 0;
    public static final int EQUALIZER_ON = 1;

    private static final String LOG_TAG = "VideoControllerView";
    // default timeout is 3 seconds
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * What codes for the handler messages, which ControllerHandler and SeekListener use too.
     */
    static final int MSG_HIDE = 1;
    static final int MSG_SHOW_PROGRESS = 2;
    private Context context;
    private View rootView;
    /**
     * Null until setMediaPlayer; every action and icon update checks it and does nothing while it
     * is null.
     */
    MediaControlListener mediaPlayer;
    private ViewGroup anchorView;
    private ImageButton pauseButton;
    private ImageButton ffwdButton;
    private ImageButton rewButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private ImageButton stopButton;
    private ImageButton fullscreenButton;
    ImageButton repeatButton;
    ImageButton shuffleButton;
    private ImageButton equalizerButton;
    private ProgressBar progressBar;
    private TextView timeView;
    TextView currentTimeView;
    /**
     * Shared buffer for formatter; formatTime empties it before each use, so each call returns
     * only its own text.
     */
    StringBuilder formatBuilder;
    Formatter formatter;
    private TextView titleView;
    /**
     * True from the moment show adds this view to the anchor until hide runs.
     */
    boolean isShowing;
    /**
     * Set by SeekListener while the thumb is held; updateProgress then leaves the bar alone and
     * ControllerHandler stops rescheduling.
     */
    boolean dragging;
    /**
     * Only applied to the ffwd and rewind buttons when fixedNavigation is false.
     */
    private boolean ffwdRewVisible;
    private boolean nextPrevEnabled;
    /**
     * True only through the XML constructor; then bindViews and setNextPrevListeners leave ffwd,
     * rewind, next and prev visibility as the layout sets it.
     */
    private boolean fixedNavigation;
    /**
     * Milliseconds before the bar hides itself after show(); 0 keeps it up until hide is called.
     */
    int timeout = DEFAULT_TIMEOUT_MS;
    /**
     * Created at construction, so it runs on the looper of the thread that builds this view.
     */
    Handler handler = new ControllerHandler(this);
    private OnClickListener nextListener;
    private OnClickListener prevListener;
    /**
     * rootView stays null here, so onFinishInflate binds nothing; the child views appear only once
     * setAnchorView inflates them.
     */
    public PlaybackController(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = null;
        this.context = context;
        this.ffwdRewVisible = true;
        this.fixedNavigation = true;
    }

    /**
     * fixedNavigation stays false on this path, so ffwd and rewind visibility follows showFfwdRew,
     * and next and prev stay hidden until setNextPrevListeners is called.
     */
    public PlaybackController(Context context, boolean showFfwdRew) {
        super(context);
        this.context = context;
        this.ffwdRewVisible = showFfwdRew;
    }

    public PlaybackController(Context context) {
        this(context, true);
    }

    // shared by the repeat and shuffle buttons
    private OnClickListener repeatShuffleListener = new OnClickListener() {
        public void onClick(View v) {
            // Identity checks against the bound fields pick the action, so this listener only
            // works once bindViews has set them.
            if (v == repeatButton) {
                cycleRepeatMode();
            } else if (v == shuffleButton) {
                toggleShuffle();
            }
        }
    };

    private OnClickListener equalizerListener = new OnClickListener() {
        public void onClick(View v) {
            toggleEqualizer();
        }
    };

    private OnClickListener stopListener = new OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // Re-showing after a stop restarts the hide timer and refreshes the icons.
                show(timeout);
            }
        }
    };

    private OnClickListener pauseListener = new OnClickListener() {
        public void onClick(View v) {
            togglePlayPause();
        }
    };

    private OnClickListener fullscreenListener = new OnClickListener() {
        public void onClick(View v) {
            toggleFullscreen();
        }
    };

    /**
     * These helpers receive this during field initialization and only store it, so they are safe
     * to create before the constructor body runs.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    private OnClickListener rewindListener = new RewindClickListener(this);

    private OnClickListener ffwdListener = new FastForwardClickListener(this);

    /**
     * Finds the controller's child views and wires up their listeners
     */
    private void bindViews(View rootView) {

        // initiate view now that the body part has been inflated
        pauseButton = (ImageButton) rootView.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }

        stopButton = (ImageButton) rootView.findViewById(R.id.stop);
        if (stopButton != null) {
            stopButton.requestFocus();
            stopButton.setOnClickListener(stopListener);
        }

        fullscreenButton = (ImageButton) rootView.findViewById(R.id.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }

        ffwdButton = (ImageButton) rootView.findViewById(R.id.ffwd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdListener);
            if (!fixedNavigation) {
                ffwdButton.setVisibility(ffwdRewVisible ? View.VISIBLE : View.GONE);
            }
        }

        rewButton = (ImageButton) rootView.findViewById(R.id.rew);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewindListener);
            if (!fixedNavigation) {
                rewButton.setVisibility(ffwdRewVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Hidden unless navigation is fixed; shown when setNextPrevListeners() is called
        nextButton = (ImageButton) rootView.findViewById(R.id.next);
        if (nextButton != null && !fixedNavigation && !nextPrevEnabled) {
            nextButton.setVisibility(View.GONE);
        }
        prevButton = (ImageButton) rootView.findViewById(R.id.prev);
        if (prevButton != null && !fixedNavigation && !nextPrevEnabled) {
            prevButton.setVisibility(View.GONE);
        }

        progressBar = (ProgressBar) rootView.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // The bar runs 0–1000, so updateProgress and SeekListener treat its value as
            // thousandths of the duration.
            progressBar.setMax(1000);
        }

        timeView = (TextView) rootView.findViewById(R.id.time);
        currentTimeView = (TextView) rootView.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        repeatButton = (ImageButton) rootView.findViewById(R.id.repeat);
        if (repeatButton != null) {
            repeatButton.setOnClickListener(repeatShuffleListener);
        }
        shuffleButton = (ImageButton) rootView.findViewById(R.id.shuffle);
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(repeatShuffleListener);
        }
        equalizerButton = (ImageButton) rootView.findViewById(R.id.equalizer);
        if (equalizerButton != null) {
            equalizerButton.setOnClickListener(equalizerListener);
        }
        titleView = (TextView) rootView.findViewById(R.id.title);
        // Applies next and prev listeners that were set before the views existed.
        updateNextPrevButtons();
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour. For example, 3,725,000 ms is 3725
     * s, which formats as "1:02:05", and 125,000 ms formats as "02:05".
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * This only ever disables buttons; re-enabling happens in setEnabled, which calls this
     * afterwards so unsupported actions stay off.
     */
    private void disableUnavailableButtons() {
        if (mediaPlayer != null) {
            try {
                if (pauseButton != null && !mediaPlayer.canPause()) {
                    pauseButton.setEnabled(false);
                }
                if (rewButton != null && !mediaPlayer.canSeekBackward()) {
                    rewButton.setEnabled(false);
                }
                if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
                    ffwdButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // Player lacks these checks; leave the buttons enabled.
            }
        }
    }

    /**
     * Returns the player's position in milliseconds, or 0 when there is no player or the thumb is
     * being dragged. At 90,000 of 360,000 ms, the bar is set to 250. A zero duration leaves the
     * primary progress untouched, and a 40% buffer sets the secondary progress to 400.
     */
    final int updateProgress() {
        int position = 0;
        if (mediaPlayer != null && !dragging) {
            position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (progressBar != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    progressBar.setProgress((int) pos);
                }
                int percent = mediaPlayer.getBufferPercentage();
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (timeView != null) {
                timeView.setText(formatTime(duration));
            }
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
        }
        return position;
    }

    final void togglePlayPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pausePlayback();
            }
            else {
                mediaPlayer.startPlayback();
            }
            // The icon is re-read from isPlaying after the call rather than assumed from the
            // toggle.
            updatePausePlay();
        }
    }

    final void toggleFullscreen() {
        if (mediaPlayer != null) {
            mediaPlayer.toggleOrientation();
        }
    }

    final void cycleRepeatMode() {
        if (mediaPlayer != null) {
            // The player owns the mode; the icon is then read back through getRepeatMode.
            mediaPlayer.toggleRepeatMode();
            updateRepeatButton();
        }
    }

    final void toggleShuffle() {
        if (mediaPlayer != null) {
            mediaPlayer.toggleShuffleMode();
            updateShuffleButton();
        }
    }


    private void updateRepeatButton() {
        // The off icon is the default, so a missing player or an unknown mode shows repeat off.
        int state = R.drawable.ic_mp_repeat_off_btn;
        if (mediaPlayer != null) {
            switch (mediaPlayer.getRepeatMode()) {
            case REPEAT_OFF:
                state = R.drawable.ic_mp_repeat_off_btn;
                break;
            case REPEAT_ALL:
                state = R.drawable.ic_mp_repeat_all_btn;
                break;
            case REPEAT_ONCE:
                state = R.drawable.ic_mp_repeat_once_btn;
                break;
            }
        }
        if (repeatButton != null) {
            repeatButton.setImageResource(state);
        }
    }

    private void updateEqualizerButton() {
        int state = R.drawable.ic_mp_equalizer_off_btn;
        if (mediaPlayer != null && mediaPlayer.getEqualizerState() != EQUALIZER_OFF) {
            state = R.drawable.ic_mp_equalizer_on_btn;
        }
        if (equalizerButton != null) {
            equalizerButton.setImageResource(state);
        }
    }
    
    final void toggleEqualizer() {
        if (mediaPlayer != null) {
            mediaPlayer.showEqualizerDialog();
            // The icon is re-read right after the dialog is asked for, from whatever
            // getEqualizerState reports at that moment.
            updateEqualizerButton();
        }
    }

    private void updateShuffleButton() {
        int state = R.drawable.ic_mp_shuffle_off_btn;
        if (mediaPlayer != null) {
            switch (mediaPlayer.getShuffleMode()) {
            case SHUFFLE_ON:
                state = R.drawable.ic_mp_shuffle_on_btn;
                break;
            case SHUFFLE_OFF:
                state = R.drawable.ic_mp_shuffle_off_btn;
                break;
            }
        }
        if (shuffleButton != null) {
        	shuffleButton.setImageResource(state);
        }
    }

    private void updateNextPrevButtons() {
        if (nextButton != null) {
            // A null listener both clears the click handler and disables the button.
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
            prevButton.setEnabled(prevListener != null);
        }
    }


    protected View makeControllerView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setAnchorView adds it to this frame with match-parent params.
        rootView = inflater.inflate(R.layout.media_controller, null);
        bindViews(rootView);
        return rootView;
    }


    /**
     * A non-zero timeout replaces any queued MSG_HIDE with a new one. With a timeout of 0, nothing
     * new is queued, but a hide left over from an earlier call still fires. Every call restarts
     * the progress tick, even if the bar was already showing.
     */
    public void show(int timeout) {
        if (!isShowing && anchorView != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            disableUnavailableButtons();
            LayoutParams tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The bar goes into the anchor at full width and wrapped height, pinned to the bottom
            // by the frame layout params.
            anchorView.addView(this, tlp);
            isShowing = true;
        }

        refresh();
        // cause the progress bar to be updated even if isShowing
        // was already true. This happens, for example, if we're
        // paused with the progress bar showing the user hits play.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        Message msg = handler.obtainMessage(MSG_HIDE);
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Brings the title and every button's icon up to the player's state.
     */
    public void refresh() {
        updateTitle();
        updatePausePlay();
        updateFullscreen();
        updateRepeatButton();
        updateShuffleButton();
        updateEqualizerButton();
    }

    /**
     * The listeners are stored and marked enabled. If the views already exist they are applied at
     * once; otherwise bindViews applies them later.
     */
    public void setNextPrevListeners(OnClickListener next, OnClickListener prev) {
        nextListener = next;
        prevListener = prev;
        nextPrevEnabled = true;

        if (rootView != null) {
            updateNextPrevButtons();

            if (nextButton != null && !fixedNavigation) {
                nextButton.setVisibility(View.VISIBLE);
            }
            if (prevButton != null && !fixedNavigation) {
                prevButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show() {
        show(timeout);
    }

    /**
     * Check whether the controller view is currently showing
     */
    public boolean isShowing() {
        return isShowing;
    }

    public void hide() {
        // Without an anchor, isShowing is left unchanged.
        if (anchorView == null) {
            return;
        }

        try {
            // A removal failure is swallowed and isShowing is cleared anyway. A queued MSG_HIDE is
            // not removed here; it will call hide again later.
            anchorView.removeView(this);
            handler.removeMessages(MSG_SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
        }
        isShowing = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key is reported as handled and nothing else happens.
        boolean handled = true;
        if (mediaPlayer != null) {
            int keyCode = event.getKeyCode();

            // Only the first down event of a press counts, so key repeats and releases are
            // consumed without acting twice.
            final boolean uniqueDown = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    togglePlayPause();
                    show(timeout);
                    if (pauseButton != null) {
                        pauseButton.requestFocus();
                    }
                }
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !mediaPlayer.isPlaying()) {
                    mediaPlayer.startPlayback();
                    updatePausePlay();
                    show(timeout);
                }
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && mediaPlayer.isPlaying()) {
                    mediaPlayer.pausePlayback();
                    updatePausePlay();
                    show(timeout);
                }
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            		keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // don't show the controls for volume adjustment
                return super.dispatchKeyEvent(event);
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                // Back and menu hide the bar on press, and their release is consumed too.
                if (uniqueDown) {
                    hide();
                }
                return true;
            }

            // Any other key re-shows the bar, which restarts its timer, before normal dispatch.
            show(timeout);
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    public void updatePausePlay() {
        // Does nothing before the layout is inflated or a player is set; show and setMediaPlayer
        // call it again later.
        if (rootView == null || pauseButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_media_pause);
        }
        else {
            pauseButton.setImageResource(R.drawable.ic_media_play);
        }
    }

    public void updateFullscreen() {
        if (rootView == null || fullscreenButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isFullScreen()) {
            fullscreenButton.setImageResource(R.drawable.ic_media_fullscreen_shrink);
        }
        else {
            fullscreenButton.setImageResource(R.drawable.ic_media_fullscreen_stretch);
        }
    }

    public void updateTitle() {
        if (rootView == null || titleView == null || mediaPlayer == null) {
            return;
        }

        titleView.setText(mediaPlayer.getVideoTitle());
    }

    public int getDefaultTimeout() {
        return timeout;
    }

    @Override
    public void onFinishInflate() {
        // rootView is set only by makeControllerView and is null after the XML constructor, so
        // this normally binds nothing.
        if (rootView != null) {
            bindViews(rootView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch anywhere on the bar re-shows it and consumes the event; the trackball case
        // re-shows it but leaves the event unconsumed.
        show(timeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(timeout);
        return false;
    }

    public void setAnchorView(ViewGroup view) {
        anchorView = view;

        LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Any earlier layout is discarded, and bindViews rebinds every child field to the freshly
        // inflated one.
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
    }

    public void setDefaultTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (ffwdButton != null) {
            ffwdButton.setEnabled(enabled);
        }
        if (rewButton != null) {
            rewButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            // Next and prev are only enabled if their listener exists. disableUnavailableButtons
            // then switches off whatever the player reports it can't do.
            nextButton.setEnabled(enabled && nextListener != null);
        }
        if (prevButton != null) {
            prevButton.setEnabled(enabled && prevListener != null);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        disableUnavailableButtons();
        super.setEnabled(enabled);
    }

    public void setMediaPlayer(MediaControlListener player) {
        mediaPlayer = player;
        // Only the play/pause and fullscreen icons refresh here; title, repeat, shuffle and
        // equalizer wait for the next show or refresh.
        updatePausePlay();
        updateFullscreen();
    }
}
