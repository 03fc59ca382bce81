/*
 * Stand-in for GSYVideoPlayer's NormalGSYVideoPlayer (com.shuyu:gsyVideoPlayer is not served): a
 * video view with its controls, playing through SystemPlayerManager (the platform's MediaPlayer).
 * The subclass gives the layout; the views are found by the ids start, back, title, fullscreen,
 * progress, current, total, layout_top, layout_bottom, lock_screen, loading, bottom_progressbar and
 * surface_container. Each state change calls a changeUiTo... hook that the subclass may extend.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import moe.codeest.enviews.ENPlayView;

public abstract class NormalGSYVideoPlayer extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int currentState = CURRENT_STATE_NORMAL;

    protected View startButton;
    protected SeekBar progressBar;
    protected View fullscreenButton;
    protected TextView currentTimeTextView;
    protected TextView totalTimeTextView;
    protected ViewGroup topContainer;
    protected ViewGroup bottomContainer;
    protected ImageView lockScreenButton;
    protected TextView titleTextView;
    protected View loadingView;
    protected ProgressBar bottomProgressBar;
    protected ViewGroup surfaceContainer;

    /** The screen is locked: taps only show or hide the lock button. */
    protected boolean screenLocked = false;
    /** The lock button is offered (only while the player is full screen). */
    protected boolean needLockFull = false;
    protected boolean ifCurrentIsFullscreen = false;
    protected boolean hideKey = true;
    /** A horizontal drag on the surface is seeking. */
    protected boolean changePosition = false;
    /** The current touch gesture's kind (drag, pinch) is already decided. */
    protected boolean gestureDecided = false;
    /** The current touch gesture became a long press. */
    protected boolean longPressed = false;
    protected boolean longPressEnabled = true;

    protected String url;
    protected Map<String, String> headers;

    private SystemPlayerManager player;
    private GSYRenderView renderView;
    private GSYStateUiListener stateUiListener;
    private GestureDetector gestureDetector;
    private float speed = 1f;
    private boolean pausedByLifecycle = false;
    private int dismissControlTime = 2500;
    private int enlargeImageRes;
    private int shrinkImageRes;
    private float downX;
    private long seekFrom;
    private long seekTarget;

    private final Runnable dismissControlTask = this::hideControls;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                long duration = getDuration();
                long position = getCurrentPositionWhenPlaying();
                int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
                if (progressBar != null && !changePosition) {
                    progressBar.setProgress(percent);
                }
                setViewText(currentTimeTextView, position);
                setViewText(totalTimeTextView, duration);
                if (bottomProgressBar != null) {
                    bottomProgressBar.setProgress(percent);
                }
                postDelayed(this, 500);
            }
        }
    };

    /**
     * fullFlag is ignored here. In the library it marks a full-screen instance and sets
     * ifCurrentIsFullscreen; here only setIfCurrentIsFullscreen sets that flag.
     */
    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public NormalGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates the layout and binds the standard views; hooks run only once setUp is called. */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = find("start");
        progressBar = find("progress");
        fullscreenButton = find("fullscreen");
        currentTimeTextView = find("current");
        totalTimeTextView = find("total");
        topContainer = find("layout_top");
        bottomContainer = find("layout_bottom");
        lockScreenButton = find("lock_screen");
        titleTextView = find("title");
        loadingView = find("loading");
        bottomProgressBar = find("bottom_progressbar");
        surfaceContainer = find("surface_container");
        for (View view : new View[]{startButton, fullscreenButton, find("back"), lockScreenButton}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
        }
        surfaceContainer.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!screenLocked) {
                    togglePlayPause();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressEnabled && !screenLocked && currentState == CURRENT_STATE_PLAYING) {
                    longPressed = true;
                    touchLongPress(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        // The library binds these views through its own R.id values. Here each view is looked up
        // by name in the app's package, so an id the layout lacks leaves its field null, and a
        // missing surface_container fails in init.
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    // ============ playback ============

    public void setUp(String url, boolean cacheWithPlay, String title) {
        setUpWithHeaders(url, cacheWithPlay, null, null, title);
    }

    /** cacheWithPlay and cachePath are not used: MediaPlayer streams without a cache. */
    public void setUpWithHeaders(String url, boolean cacheWithPlay, File cachePath,
                                 Map<String, String> headers, String title) {
        this.url = url;
        this.headers = headers;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** MediaPlayer finds the stream type (HLS included) itself, so the extension is not needed. */
    public void setOverrideExtension(String extension) {
    }

    public void startPlayLogic() {
        releaseMediaPlayer();
        // The library's default engine is IJKPlayer. Here PlayerFactory yields MediaPlayer-based
        // managers, so only formats the platform can decode will play.
        player = PlayerFactory.getPlayManager();
        MediaPlayer mediaPlayer = player.getMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        GSYVideoManager.instance().setPlayer(player);
        if (renderView == null) {
            renderView = new GSYRenderView(getContext());
            surfaceContainer.addView(renderView, 0, new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        renderView.setPlayer(player);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        try {
            player.open(getContext(), url, headers);
        } catch (Exception e) {
            e.printStackTrace();
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    /** Pauses a playing video, resumes a paused one, and starts any other from the beginning. */
    public void togglePlayPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            player.getMediaPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            player.getMediaPlayer().start();
            player.setSpeed(speed);
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (currentState != CURRENT_STATE_PREPAREING
                && currentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            togglePlayPause();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (pausedByLifecycle && currentState == CURRENT_STATE_PAUSE) {
            togglePlayPause();
        }
        pausedByLifecycle = false;
    }

    public void seekTo(long position) {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            player.getMediaPlayer().seekTo((int) position);
        }
    }

    public long getDuration() {
        return isPrepared() ? player.getMediaPlayer().getDuration() : 0;
    }

    public long getCurrentPositionWhenPlaying() {
        return isPrepared() ? player.getMediaPlayer().getCurrentPosition() : 0;
    }

    private boolean isPrepared() {
        return player != null && (currentState == CURRENT_STATE_PLAYING
                || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || currentState == CURRENT_STATE_AUTO_COMPLETE);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /** soundTouch keeps the pitch, which MediaPlayer does at every speed. */
    public void setSpeed(float speed, boolean soundTouch) {
        this.speed = speed;
        if (currentState == CURRENT_STATE_PLAYING) {
            player.setSpeed(speed);
        }
    }

    public void releasePlayer() {
        releaseMediaPlayer();
        currentState = CURRENT_STATE_NORMAL;
    }

    private void releaseMediaPlayer() {
        removeCallbacks(progressTask);
        cancelDismissControlTimer();
        if (player != null) {
            if (renderView != null) {
                renderView.setPlayer(null);
            }
            if (GSYVideoManager.instance().getPlayer() == player) {
                GSYVideoManager.instance().setPlayer(null);
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        player.setSpeed(speed);
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(mp.isPlaying() ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        renderView.setVideoSize(width, height);
    }

    public GSYRenderView getRenderProxy() {
        return renderView;
    }

    // ============ state and controls ============

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        this.stateUiListener = listener;
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            post(progressTask);
        }
        showControls();
        if (state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING) {
            startDismissControlViewTimer();
        }
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }

    private void showControls() {
        switch (currentState) {
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            case CURRENT_STATE_ERROR: changeUiToError(); break;
            default: changeUiToNormal();
        }
        updateStartImage();
    }

    private void hideControls() {
        switch (currentState) {
            case CURRENT_STATE_PREPAREING: changeUiToPreparingClear(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingClear(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingClear(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseClear(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteClear(); break;
            default: break;
        }
    }

    /** Shows (controls true) or hides the bars; start and loading get the visibilities given. */
    private void showWidgets(boolean controls, int start, int loading) {
        setViewShowState(topContainer, controls ? VISIBLE : INVISIBLE);
        setViewShowState(bottomContainer, controls ? VISIBLE : INVISIBLE);
        setViewShowState(bottomProgressBar, controls ? INVISIBLE : VISIBLE);
        setViewShowState(startButton, start);
        setViewShowState(loadingView, loading);
        boolean lockShown = needLockFull && (screenLocked || controls && ifCurrentIsFullscreen);
        setViewShowState(lockScreenButton, lockShown ? VISIBLE : INVISIBLE);
    }

    protected void changeUiToNormal() {
        showWidgets(true, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        showWidgets(true, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        showWidgets(true, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        showWidgets(true, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPauseShow() {
        showWidgets(true, VISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showWidgets(true, VISIBLE, INVISIBLE);
    }

    protected void changeUiToError() {
        showWidgets(true, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingClear() {
        showWidgets(false, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPlayingClear() {
        showWidgets(false, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        showWidgets(false, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        showWidgets(false, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteClear() {
        showWidgets(false, VISIBLE, INVISIBLE);
    }

    protected void updateStartImage() {
        if (startButton instanceof ENPlayView) {
            if (currentState == CURRENT_STATE_PLAYING) {
                ((ENPlayView) startButton).play();
            } else {
                ((ENPlayView) startButton).pause();
            }
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** A tap on the video: shows the controls when hidden, hides them when shown. */
    protected void onClickUiToggle(MotionEvent e) {
        if (screenLocked && needLockFull) {
            setViewShowState(lockScreenButton,
                    lockScreenButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
            return;
        }
        if (bottomContainer.getVisibility() == VISIBLE) {
            cancelDismissControlTimer();
            hideControls();
        } else {
            showControls();
            startDismissControlViewTimer();
        }
    }

    protected void lockTouchLogic() {
        // The library swaps the lock button's icon between locked and unlocked; here the icon is
        // left unchanged.
        screenLocked = !screenLocked;
        if (screenLocked) {
            cancelDismissControlTimer();
            hideControls();
        }
    }

    protected void onLockButtonClick(View v) {
        lockTouchLogic();
    }

    /** Hides the controls dismissControlTime ms from now, unless touched again before. */
    protected void startDismissControlViewTimer() {
        cancelDismissControlTimer();
        postDelayed(dismissControlTask, dismissControlTime);
    }

    protected void cancelDismissControlTimer() {
        removeCallbacks(dismissControlTask);
    }

    protected void touchLongPress(MotionEvent e) {
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            togglePlayPause();
        } else if (v == lockScreenButton) {
            onLockButtonClick(v);
        }
    }

    /** Touches on the video: taps, double taps and long presses, and a horizontal drag seeks. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != surfaceContainer) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                changePosition = false;
                gestureDecided = false;
                longPressed = false;
                break;
            // Only horizontal drags act here. The library also turns vertical drags into volume or
            // brightness changes and shows a progress dialog while seeking, and neither happens
            // here.
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!gestureDecided && !screenLocked && !longPressed
                        && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    gestureDecided = true;
                    changePosition = isPrepared();
                    seekFrom = getCurrentPositionWhenPlaying();
                }
                if (changePosition) {
                    long duration = getDuration();
                    seekTarget = Math.max(0, Math.min(duration, seekFrom + (long) (dx / getWidth() * duration)));
                    setViewText(currentTimeTextView, seekTarget);
                    if (progressBar != null && duration > 0) {
                        progressBar.setProgress((int) (seekTarget * 100 / duration));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (changePosition) {
                    changePosition = false;
                    seekTo(seekTarget);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            setViewText(currentTimeTextView, getDuration() * progress / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelDismissControlTimer();
        removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTo(getDuration() * seekBar.getProgress() / 100);
        startDismissControlViewTimer();
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            post(progressTask);
        }
    }

    private static void setViewText(TextView view, long ms) {
        if (view != null) {
            long s = ms / 1000;
            view.setText(s >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                    : String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
        }
    }

    // ============ settings ============

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        updateFullscreenImage();
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        updateFullscreenImage();
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        this.ifCurrentIsFullscreen = ifCurrentIsFullscreen;
        updateFullscreenImage();
    }

    /** Whether full screen hides the navigation keys too. */
    public void setHideKey(boolean hideKey) {
        // Only stored here, since nothing in this class reads hideKey. The library hides the
        // navigation keys on entering full screen when it is true.
        this.hideKey = hideKey;
    }

    private void updateFullscreenImage() {
        int res = ifCurrentIsFullscreen ? shrinkImageRes : enlargeImageRes;
        if (fullscreenButton instanceof ImageView && res != 0) {
            ((ImageView) fullscreenButton).setImageResource(res);
        }
    }
}
