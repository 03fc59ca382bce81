/*
 * A video player view built on NormalGSYVideoPlayer whose layout carries two parallel sets of
 * controls, an unsuffixed set and a set whose ids end in 2, and most setters here write both
 * copies so either set stays current. init binds every view and then wires listeners. setLandscape
 * picks which bottom bar, and later which speed group and unlock button, is shown. The changeUiTo*
 * overrides run the base state transition and then hide the speed groups and slide rightGroup out
 * or back in with translationX animations; hideAnimation links a running slide-out to the next
 * show. Touch handling adds pinch scaling of the render view and a temporary 2x speed during a
 * long press, restored on release, while clicks are passed on to an optional HdPlayerListener.
 */
package com.quararo.core.presentation.widget.gsyvideoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import com.blankj.utilcode.util.ConvertUtils;
import com.quararo.core.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import moe.codeest.enviews.ENPlayView;

import unnamed.HdPlayerListener;

/**
 * 自定义视频播放器
 */
public class HDGSYVideoPlayer extends NormalGSYVideoPlayer {

    /**
     * The setters further down, such as setMuteView, setSpeedLabel and setLastImage, write each of
     * these buttons together with its copy whose name ends in 2, so both sets always show the same
     * icon or text.
     */
    private AppCompatImageButton moreButton;
    private AppCompatImageButton lastButton;
    private AppCompatImageButton nextButton;
    private AppCompatImageButton rotateButton;
    private AppCompatTextView speedButton;
    private AppCompatImageButton muteButton;
    private AppCompatImageButton scaleButton;

    private AppCompatImageButton lastButton2;
    private AppCompatImageButton nextButton2;
    private AppCompatImageButton rotateButton2;
    private AppCompatTextView speedButton2;
    private AppCompatImageButton muteButton2;
    private AppCompatImageButton scaleButton2;

    private AppCompatImageButton screenshotButton;  // 截屏按钮
    private AppCompatImageButton unlockScreen;  // 解锁屏幕
    private AppCompatImageButton unlockScreen2;  // 解锁屏幕

    /**
     * Built in bindListeners and fed from onTouch only with events on the surface_container view.
     */
    private ScaleGestureDetector scaleGestureDetector;  // 缩放手势
    /**
     * Shared by setVideoScale and the pinch handler; a pinch multiplies the stored value, so it
     * continues from the last scale set by either path.
     */
    private float scaleFactor = 1.0f;   // 缩放比例
    /**
     * This is set for every touchLongPress event. onTouch clears it on ACTION_UP or ACTION_CANCEL.
     */
    private boolean speedBoosting = false;  // 是否二倍速播放
    /**
     * 0.0f means nothing is saved; onTouch skips the restore in that case and writes 0.0f back
     * after every release.
     */
    private float savedSpeed = 0.0f;   // 保存当前的倍速
    // The last slide-out of rightGroup; a show cancels it, so its end runs before the show.
    private ObjectAnimator hideAnimation;

    private LinearLayout bottomLayout1;
    private LinearLayout bottomLayout2;

    private boolean speedGroupShown = false;    // 倍速选择窗口是否显示

    /**
     * Written only by setMuteView, so it reflects the icon shown and not any audio state read from
     * the player.
     */
    private boolean muted = false;  // 是否静音

    private LinearLayout speedGroup;
    private LinearLayout speedGroup2;

    private LinearLayout rightGroup;

    private AppCompatImageButton orderButton;
    private AppCompatImageButton orderButton2;

    private AppCompatImageButton starButton2;
    private AppCompatImageButton lockScreen2;       // 视频区域锁屏

    private AppCompatImageButton startButton2;   // 播放控制按钮

    /**
     * Read by setLandscape, showSpeedLayout and lockTouchLogic to choose between the unsuffixed
     * views and the copies ending in 2.
     */
    private boolean useAlternateLayout = false; // 是否使用备用布局
    /**
     * Optional; while it is null, clicks and play-state changes are handled only by the base
     * class.
     */
    private HdPlayerListener hdListener;
    /**
     * Starts false, so the first toggleFullscreen call hides the bars and the second shows them
     * again.
     */
    private boolean barsHidden = false;  // 全屏时隐藏系统栏

    public HDGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // initSetting runs after the base constructor returns, so its settings are applied on top
        // of whatever the base constructor set; the other two constructors do the same.
        initSetting();
    }

    public HDGSYVideoPlayer(Context context) {
        super(context);
        initSetting();
    }

    public HDGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    public void resetPlayer() {
        // Goes through the override of togglePlayPause below, so hdListener is notified here too
        // when the resulting state is 5.
        togglePlayPause();
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isSpeedLayoutVisible() {
        return speedGroupShown;
    }

    public void resetVideoState() {
        // Passes a null view to the base UI toggle; lockTouchLogic calls this when the screen is
        // unlocked.
        onClickUiToggle(null);
    }

    public void resetControlTimer() {
        // Restarts the auto-hide timer, which initSetting sets to 3000 ms.
        startDismissControlViewTimer();
    }

    public void setVideoScale(float scaleFactor) {
        // When the render view does not exist yet, the call is dropped and scaleFactor keeps its
        // old value. No 0.5 to 3.0 clamp is applied on this path, unlike the pinch path.
        if (getRenderProxy() != null && getRenderProxy().getShowView() != null) {
            this.scaleFactor = scaleFactor;
            getRenderProxy().getShowView().setScaleX(this.scaleFactor);
            getRenderProxy().getShowView().setScaleY(this.scaleFactor);
        }
    }

    /**
     * This switches only the bottom bars. The speed groups and unlock buttons follow on the next
     * showSpeedLayout or lockTouchLogic call. It must not run before init(), while the layouts are still
     * null.
     */
    public void setLandscape(boolean useAlt) {
        useAlternateLayout = useAlt;
        if (useAlternateLayout) {
            bottomLayout1.setVisibility(GONE);
            bottomLayout2.setVisibility(VISIBLE);
        } else {
            bottomLayout1.setVisibility(VISIBLE);
            bottomLayout2.setVisibility(GONE);
        }
    }

    /**
     * The flag is stored even when a group is missing, and the group not in use is always set to
     * GONE, so at most one speed group is visible.
     */
    public void showSpeedLayout(boolean show) {
        speedGroupShown = show;
        if (useAlternateLayout) {
            setViewShowState(speedGroup2, speedGroupShown ? VISIBLE : GONE);
            setViewShowState(speedGroup, GONE);
        } else {
            setViewShowState(speedGroup, speedGroupShown ? VISIBLE : GONE);
            setViewShowState(speedGroup2, GONE);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(unlockScreen, GONE);
        setViewShowState(unlockScreen2, GONE);
        setViewShowState(screenshotButton, GONE);
        setViewShowState(lockScreenButton, View.INVISIBLE);
        setViewShowState(speedGroup, View.GONE);
        setViewShowState(speedGroup2, View.GONE);
        // The flag is cleared together with both speed groups so isSpeedLayoutVisible matches what is
        // shown. Every hide path below does the same.
        speedGroupShown = false;
        // Resets only the mute icons and the muted flag to unmuted; this class sends no volume
        // change to the player.
        setMuteView(false);
    }

    public void toggleLock() {
        lockTouchLogic();
    }

    @Override
    public int getLayoutId() {
        // This layout must define every id that bindViews looks up, because most of those views
        // are dereferenced without a null check.
        return R.layout.two_gsy_video_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // bindViews must follow super.init so its writes to inherited fields win, and
        // bindListeners must follow bindViews because it dereferences the fields that bindViews
        // sets.
        bindViews();
        emptyHook();
        bindListeners();
    }

    @Override
    protected void touchLongPress(MotionEvent event) {
        // speedBoosting is set on every call, but savedSpeed is captured only on ACTION_DOWN, so
        // onTouch restores the speed only for a press whose ACTION_DOWN passed through here.
        super.touchLongPress(event);

        speedBoosting = true;
        changePosition = false;
        // 按下时临时切换到二倍速
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The current speed is read before the switch to 2.0f. If it were read afterwards,
            // onTouch would restore 2.0f instead of the original value.
            savedSpeed = getSpeed();
            setSpeed(2.0f);
        }
    }

    /**
     * 更新播放和暂停按钮的显示
     */
    @Override
    protected void updateStartImage() {
        //更新开始按钮
        if (startButton instanceof ENPlayView) {
            // The 500 ms animation duration is set on every update. Only currentState 2 calls
            // play(), and every other value, 7 included, ends in pause().
            ENPlayView enPlayView = (ENPlayView) startButton;
            enPlayView.setDuration(500);
            if (currentState == 2) {
                enPlayView.play();
            } else if (currentState == 7) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (startButton instanceof ImageView) {

            // Only this branch mirrors the icon onto startButton2, which must therefore be bound.
            // currentState == 7 and every other value show the play icon, and only currentState == 2 shows pause.
            ImageView imageView = (ImageView) startButton;
            if (currentState == 2) {
                imageView.setImageResource(R.drawable.two_play_pause_large);
                startButton2.setImageResource(R.drawable.two_play_pause_large);
            } else if (currentState == 7) {
                imageView.setImageResource(R.drawable.two_play_play_large);
                startButton2.setImageResource(R.drawable.two_play_play_large);
            } else {
                imageView.setImageResource(R.drawable.two_play_play_large);
                startButton2.setImageResource(R.drawable.two_play_play_large);
            }
        }
    }

    /**
     * Has no body; init calls it between binding the views and wiring the listeners.
     */
    private void emptyHook() {
    }

    private void initSetting() {
        // The dismiss time of 3000 ms drives the control timer restarted by resetControlTimer.
        // Enlarge and shrink use the same drawable, so the fullscreen icon never changes. Starting
        // as fullscreen with needLockFull set is what lets the show paths make lockScreenButton
        // VISIBLE, and hideKey false makes toggleFullscreen hide only the status bar.
        setDismissControlTime(3000);
        setEnlargeImageRes(R.drawable.two_play_fullscreen);
        setShrinkImageRes(R.drawable.two_play_fullscreen);
        setNeedLockFull(true);
        setIfCurrentIsFullscreen(true);
        setHideKey(false);
    }

    private void bindViews() {
        // findViewById returns null for an id the layout lacks; only the order, scale, star, last
        // and next setters check for that.
        moreButton = findViewById(R.id.more);
        lastButton = findViewById(R.id.lastButton);
        nextButton = findViewById(R.id.nextButton);
        rotateButton = findViewById(R.id.rotateButton);
        speedButton = findViewById(R.id.speedButton);
        muteButton = findViewById(R.id.muteButton);
        scaleButton = findViewById(R.id.scaleButton);
        lastButton2 = findViewById(R.id.lastButton2);
        nextButton2 = findViewById(R.id.nextButton2);
        rotateButton2 = findViewById(R.id.rotateButton2);
        speedButton2 = findViewById(R.id.speedButton2);
        muteButton2 = findViewById(R.id.muteButton2);
        scaleButton2 = findViewById(R.id.scaleButton2);
        startButton2 = findViewById(R.id.start2);
        // These inherited fields are rebound to this layout's ids. This runs after super.init(), so
        // these assignments replace whatever super bound.
        fullscreenButton = findViewById(R.id.fullscreen2);
        screenshotButton = findViewById(R.id.screenshot);
        unlockScreen = findViewById(R.id.unlock_screen);
        unlockScreen2 = findViewById(R.id.unlock_screen2);
        bottomLayout1 = findViewById(R.id.bottomLayout1);
        bottomLayout2 = findViewById(R.id.bottomLayout2);
        orderButton = findViewById(R.id.orderButton);
        orderButton2 = findViewById(R.id.orderButton2);
        starButton2 = findViewById(R.id.starButton2);
        lockScreen2 = findViewById(R.id.lock_screen2);
        // The progress bar and the two time labels are also rebound to the copies ending in 2, so
        // base code that writes through these fields updates these views.
        progressBar = findViewById(R.id.progress2);
        currentTimeTextView = findViewById(R.id.current2);
        totalTimeTextView = findViewById(R.id.total2);
        speedGroup = findViewById(R.id.speedGroup);
        speedGroup2 = findViewById(R.id.speedGroup2);
        rightGroup = findViewById(R.id.rightGroup);
    }

    private void bindListeners() {
        // One detector is created for the life of the view, and pinch state carries across
        // gestures through scaleFactor.
        scaleGestureDetector = new ScaleGestureDetector(
                getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    /**
                     * 当ScaleGestureDetector处于缩放状态时调用此方法处理缩放事件
                     */
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // 如果渲染代理或其视图为空，则不处理缩放事件
                        if (null == getRenderProxy() || null == getRenderProxy().getShowView()) {
                            // Returning true keeps the detector tracking the gesture even though
                            // nothing is scaled while the render view is missing.
                            return true;
                        }
                        // 更新缩放因子
                        scaleFactor *= detector.getScaleFactor();
                        // 限制缩放因子的范围
                        scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 3.0f));
                        // 应用新的缩放因子
                        getRenderProxy().getShowView().setScaleX(scaleFactor);
                        getRenderProxy().getShowView().setScaleY(scaleFactor);
                        return true;
                    }

                    /**
                     * 当ScaleGestureDetector开始处理一个新的缩放事件时调用此方法
                     */
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Sets the same base fields at the start of each pinch; returning true
                        // tells the detector to go on with the scale gesture.
                        changePosition = false;
                        gestureDecided = true;
                        return true;
                    }

                    /**
                     * 当ScaleGestureDetector结束处理一个缩放事件时调用此方法
                     */
                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {

                    }
                }
        );


        // progressBar and fullscreenButton are null-checked here, but the buttons below are dereferenced directly. The
        // layout must therefore contain every one of those ids.
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
            progressBar.setOnTouchListener(this);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
            fullscreenButton.setOnTouchListener(this);
        }

        // Each of these clicks goes through onClick below, so the base class handles it first and
        // hdListener sees it next.
        moreButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        scaleButton.setOnClickListener(this);

        lastButton2.setOnClickListener(this);
        nextButton2.setOnClickListener(this);
        rotateButton2.setOnClickListener(this);
        speedButton2.setOnClickListener(this);
        muteButton2.setOnClickListener(this);
        scaleButton2.setOnClickListener(this);
        startButton2.setOnClickListener(this);

        screenshotButton.setOnClickListener(this);
        unlockScreen.setOnClickListener(this);
        unlockScreen2.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        orderButton2.setOnClickListener(this);
        starButton2.setOnClickListener(this);
        lockScreen2.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wired to onLockButtonClick directly instead of this, so these clicks
                        // skip onClick and are never forwarded to hdListener.
                        onLockButtonClick(v);
                    }
                }
        );
        // Only the routing is set here; this class compares none of these speed ids, so what each
        // one does is decided by the receivers that onClick calls.
        findViewById(R.id.speed30).setOnClickListener(this);
        findViewById(R.id.speed20).setOnClickListener(this);
        findViewById(R.id.speed15).setOnClickListener(this);
        findViewById(R.id.speed10).setOnClickListener(this);
        findViewById(R.id.speed05).setOnClickListener(this);

        findViewById(R.id.speed302).setOnClickListener(this);
        findViewById(R.id.speed202).setOnClickListener(this);
        findViewById(R.id.speed152).setOnClickListener(this);
        findViewById(R.id.speed102).setOnClickListener(this);
        findViewById(R.id.speed052).setOnClickListener(this);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Shows startButton2 next to the base start button and clears every overlay, speed group
        // and flag included.
        setViewShowState(startButton2, VISIBLE);
        setViewShowState(unlockScreen, GONE);
        setViewShowState(unlockScreen2, GONE);
        setViewShowState(screenshotButton, GONE);
        setViewShowState(lockScreenButton, View.INVISIBLE);
        setViewShowState(speedGroup, View.GONE);
        setViewShowState(speedGroup2, View.GONE);
        speedGroupShown = false;
    }

    @Override
    protected void lockTouchLogic() {
        // screenLocked is read after the super call, so the branch follows the state that the base
        // call leaves behind.
        super.lockTouchLogic();
        // Only the unlock button that belongs to the active bottom layout is shown, so
        // setLandscape must run before this to pick the right one.
        if (screenLocked) {
            lockScreenButton.setImageResource(R.drawable.two_play_lock); // 锁定屏幕
            if (useAlternateLayout) {
                unlockScreen.setVisibility(GONE);
                unlockScreen2.setVisibility(VISIBLE);
            } else {
                unlockScreen.setVisibility(VISIBLE);
                unlockScreen2.setVisibility(GONE);
            }
        } else {
            unlockScreen.setVisibility(GONE);
            unlockScreen2.setVisibility(GONE);
            lockScreenButton.setImageResource(R.drawable.two_play_unlock);
            // Unlocking also runs the base UI toggle with a null view.
            resetVideoState();
        }
    }

    @Override
    protected void changeUiToPauseClear() {
        // Visibility is read before super.changeUiToPauseClear() because the super call may change
        // it. Reading it afterwards would pick the wrong branch.
        boolean needAnimation = bottomContainer.getVisibility() == View.VISIBLE;
        super.changeUiToPauseClear();
        setViewShowState(speedGroup, View.GONE);
        setViewShowState(speedGroup2, View.GONE);
        speedGroupShown = false;

        if (!needAnimation) {
            setViewShowState(lockScreenButton, View.INVISIBLE);
            setViewShowState(screenshotButton, View.INVISIBLE);
        } else {
            // Slides rightGroup right by its own width plus 16dp. For example, a width of 120 px
            // at a density of 2 gives 120 + 32, so the group moves from 0 to 152 px.
            View actionView = rightGroup;
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(
                    actionView,
                    "translationX",
                    0F,
                    actionView.getWidth() + ConvertUtils.dp2px(16F)
            );
            showAnimation.setDuration(500);
            showAnimation.start();
            // Kept so that changeUiToPlayingShow and changeUiToPauseShow can cancel this slide-out
            // if the controls are shown again before it ends.
            hideAnimation = showAnimation;
            // The listener is added after start() but still receives the end callback, which
            // Android also delivers after cancel().
            showAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setViewShowState(lockScreenButton, View.INVISIBLE);
                    setViewShowState(screenshotButton, View.INVISIBLE);
                    // Hides the two buttons first and then puts the group back at 0, so the next
                    // show only has to set visibility or slide it in again.
                    rightGroup.setTranslationX(0);
                }
            });
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        // Same flow as changeUiToPauseClear: visibility is read before the super call, then the
        // speed groups are cleared and rightGroup slides out only if the bottom bar was visible.
        boolean needAnimation = bottomContainer.getVisibility() == View.VISIBLE;
        super.changeUiToPlayingBufferingClear();
        setViewShowState(speedGroup, View.GONE);
        setViewShowState(speedGroup2, View.GONE);
        speedGroupShown = false;

        if (!needAnimation) {
            setViewShowState(lockScreenButton, View.INVISIBLE);
            setViewShowState(screenshotButton, View.INVISIBLE);
        } else {
            View actionView = rightGroup;
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(
                    actionView,
                    "translationX",
                    0,
                    actionView.getWidth() + ConvertUtils.dp2px(16F)
            );
            showAnimation.setDuration(500);
            showAnimation.start();
            hideAnimation = showAnimation;
            showAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setViewShowState(lockScreenButton, View.INVISIBLE);
                    setViewShowState(screenshotButton, View.INVISIBLE);
                    rightGroup.setTranslationX(0);
                }
            });
        }
    }

    @Override
    protected void changeUiToPreparingClear() {
        super.changeUiToPreparingClear();
        // No slide-out happens here; the screenshot button and the speed groups simply disappear.
        setViewShowState(screenshotButton, INVISIBLE);
        setViewShowState(speedGroup, GONE);
        setViewShowState(speedGroup2, GONE);
        speedGroupShown = false;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(screenshotButton, INVISIBLE);
        setViewShowState(startButton, INVISIBLE);
        setViewShowState(startButton2, INVISIBLE);
        // Stops the auto-hide timer so the controls stay up while the video prepares.
        cancelDismissControlTimer();
    }

    @Override
    protected void changeUiToPlayingClear() {
        // Captured before the super call for the same reason as in changeUiToPauseClear.
        boolean needAnimation = bottomContainer.getVisibility() == View.VISIBLE;
        super.changeUiToPlayingClear();
        setViewShowState(speedGroup, View.GONE);
        setViewShowState(speedGroup2, View.GONE);
        speedGroupShown = false;
        // When screenLocked and needLockFull both hold, the group is not animated and lockScreenButton keeps its current visibility.
        // Only the screenshot button is hidden.
        if (screenLocked && needLockFull) {
            setViewShowState(screenshotButton, View.INVISIBLE);
            return;
        }
        if (!needAnimation) {
            setViewShowState(lockScreenButton, View.INVISIBLE);
            setViewShowState(screenshotButton, View.INVISIBLE);
        } else {
            View actionView = rightGroup;
            // lockScreenButton is made visible first so it slides out with the group. It is hidden only when the
            // animation ends.
            setViewShowState(lockScreenButton, View.VISIBLE);
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(
                    actionView,
                    "translationX",
                    0,
                    actionView.getWidth() + ConvertUtils.dp2px(16F)
            );
            showAnimation.setDuration(500);
            showAnimation.start();
            hideAnimation = showAnimation;
            showAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setViewShowState(lockScreenButton, View.INVISIBLE);
                    setViewShowState(screenshotButton, View.INVISIBLE);
                    rightGroup.setTranslationX(0);
                }
            });
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // Like changeUiToPreparingClear, this hides the screenshot button and the speed groups
        // without animating rightGroup.
        setViewShowState(screenshotButton, INVISIBLE);
        setViewShowState(speedGroup, GONE);
        setViewShowState(speedGroup2, GONE);
        speedGroupShown = false;
    }

    @Override
    public void togglePlayPause() {
        super.togglePlayPause();
        // The listener is notified after super.togglePlayPause(), and only when currentState is 5
        // at that point.
        if (currentState == 5 && hdListener != null) {
            hdListener.onPlayStateChanged();
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // Only the screenshot button is added to what the base error state hides.
        setViewShowState(screenshotButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        // The old visibility is captured before super.changeUiToPlayingShow() for the same reason
        // as in changeUiToPauseClear().
        int oldVisibility = bottomContainer.getVisibility();
        // startButton2 is made VISIBLE before the base transition, so whatever the base code does
        // to its own views, the copy ending in 2 is shown.
        setViewShowState(startButton2, VISIBLE);
        super.changeUiToPlayingShow();
        // When screenLocked and needLockFull both hold, the screenshot button and lockScreenButton are left untouched.
        if (screenLocked && needLockFull) {
            return;
        }
        // Cancelling triggers the end listener of the slide-out, which hides both buttons and
        // resets the translation. That is why it must come before the VISIBLE calls below, or the
        // listener would hide them again.
        if (hideAnimation != null) hideAnimation.cancel();
        // An animation is needed only when the bottom bar was not visible before the super call,
        // which means the controls are coming back on screen.
        boolean needAnimation = oldVisibility != VISIBLE;
        // There is no slide-in when the group was already visible or lockScreenButton is already shown, because
        // the group is assumed to be on screen.
        if (!needAnimation || lockScreenButton.getVisibility() == VISIBLE) {
            setViewShowState(screenshotButton, VISIBLE);
            // With initSetting's defaults, ifCurrentIsFullscreen and needLockFull are both true,
            // so lockScreenButton becomes VISIBLE unless either setting changes later.
            setViewShowState(lockScreenButton, ifCurrentIsFullscreen && needLockFull ? VISIBLE : INVISIBLE);
        } else {
            View actionView = rightGroup;
            setViewShowState(screenshotButton, VISIBLE);
            setViewShowState(lockScreenButton, ifCurrentIsFullscreen && needLockFull ? VISIBLE : INVISIBLE);
            // Mirror of the slide-out, running from width plus 16dp back to 0. This animation is
            // not kept in hideAnimation, so nothing here cancels it.
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(
                    actionView,
                    "translationX",
                    actionView.getWidth() + ConvertUtils.dp2px(16F),
                    0F
            );
            showAnimation.setDuration(500);
            showAnimation.start();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        // Same flow as changeUiToPlayingShow without the startButton2 step: read visibility first,
        // return early while locked in fullscreen, cancel any slide-out, then show or slide in.
        int oldVisibility = bottomContainer.getVisibility();
        super.changeUiToPauseShow();
        if (screenLocked && needLockFull) {
            return;
        }
        if (hideAnimation != null) hideAnimation.cancel();
        boolean needAnimation = oldVisibility != VISIBLE;
        if (!needAnimation || lockScreenButton.getVisibility() == VISIBLE) {
            setViewShowState(screenshotButton, VISIBLE);
            setViewShowState(lockScreenButton, ifCurrentIsFullscreen && needLockFull ? VISIBLE : INVISIBLE);
        } else {
            View actionView = rightGroup;
            setViewShowState(screenshotButton, VISIBLE);
            setViewShowState(lockScreenButton, ifCurrentIsFullscreen && needLockFull ? VISIBLE : INVISIBLE);
            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(
                    actionView,
                    "translationX",
                    actionView.getWidth() + ConvertUtils.dp2px(16F),
                    0F
            );
            showAnimation.setDuration(500);
            showAnimation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener sees every click routed through this method. lockScreen2 has its own
        // listener that calls onLockButtonClick, so its clicks never reach hdListener.
        super.onClick(v);
        // Forwarded after super.onClick, so the listener sees the state that the base handler
        // leaves.
        if (this.hdListener != null) {
            this.hdListener.onClick(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base handler runs first on every event, so the speed restore and the scaling below
        // come after the base touch handling.
        boolean r = super.onTouch(v, event);
        // The speed is restored for an ACTION_UP or ACTION_CANCEL on any view wired to this
        // listener, not only the surface. Both fields are cleared afterwards so the next press
        // starts fresh.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 恢复原始倍速
            if (speedBoosting) {
                // 0.0f means no speed was saved, so the speed is left as is. The press may have
                // ended without an ACTION_DOWN reaching touchLongPress, or the saved speed may have been reset
                // already.
                if (savedSpeed != 0.0f) {
                    setSpeed(savedSpeed);
                }
            }
            speedBoosting = false;
            savedSpeed = 0.0f;
        }

        // Only the video surface feeds the pinch detector; touches on the progress bar or the
        // fullscreen button never change the scale.
        if (v.getId() == R.id.surface_container) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // When longPressed and longPressEnabled both hold, this ACTION_UP is consumed here. The scale detector
                // never sees it, and super's result is discarded.
                if (longPressed && longPressEnabled) {
                    return true;
                }
            }
            // Sees every surface event except an ACTION_UP that ends a long press, so pinch
            // tracking works alongside the base gestures.
            scaleGestureDetector.onTouchEvent(event);

        }
        return r;
    }

    public void setMuteView(boolean muted) {
        // Neither button is null-checked, so both ids must exist in the layout.
        muteButton.setImageResource(muted ? R.drawable.two_play_volumeoff : R.drawable.two_play_volume);
        muteButton2.setImageResource(muted ? R.drawable.two_play_volumeoff : R.drawable.two_play_volume);
        this.muted = muted;
    }

    public void setOrderView(int id) {
        // The null checks let the layout leave out either copy of this button; the star, scale,
        // last and next setters below work the same way.
        if (null != this.orderButton) {
            this.orderButton.setImageResource(id);
        }
        if (null != this.orderButton2) {
            this.orderButton2.setImageResource(id);
        }
    }

    public void setSpeedLabel(String text) {
        // Unlike the image setters, this dereferences both labels directly.
        speedButton.setText(text);
        speedButton2.setText(text);
    }

    public void setScaleView(int id) {
        if (null != this.scaleButton) {
            this.scaleButton.setImageResource(id);
        }
        if (null != this.scaleButton2) {
            this.scaleButton2.setImageResource(id);
        }
    }

    public void setStarView(int id) {
        if (null != this.starButton2) {
            this.starButton2.setImageResource(id);
        }
    }

    public void setLastImage(int id) {
        if (null != this.lastButton) {
            this.lastButton.setImageResource(id);
        }
        if (null != this.lastButton2) {
            this.lastButton2.setImageResource(id);
        }
    }

    public void setNextImage(int id) {
        if (null != this.nextButton) {
            this.nextButton.setImageResource(id);
        }
        if (null != this.nextButton2) {
            this.nextButton2.setImageResource(id);
        }
    }

    public void setHdListener(HdPlayerListener hdListener) {
        // Replaces any earlier listener; passing null stops the forwarding in onClick and
        // togglePlayPause.
        this.hdListener = hdListener;
    }

    /**
     * Hides the status bar (and the navigation keys when hideKey is set), or shows them again.
     */
    public void toggleFullscreen() {
        // The flag is flipped before the bars are applied, so each call switches between hidden
        // and shown.
        barsHidden = !barsHidden;
        BarHide hide = hideKey ? BarHide.FLAG_HIDE_BAR : BarHide.FLAG_HIDE_STATUS_BAR;
        // getContext() must be an Activity, because it is cast to one here.
        ImmersionBar.with((Activity) getContext())
                .hideBar(barsHidden ? hide : BarHide.FLAG_SHOW_BAR).init();
    }

    /**
     * Hands the listener the frame on screen. When the surface has none yet (nothing drawn), the
     * frame at the current position is decoded from the source instead; null if that fails too.
     */
    public void takeScreenshot(Consumer<Bitmap> listener) {
        // The frame drawn on the render surface is used first; the source is decoded only if that
        // gives no bitmap.
        Bitmap frame = getRenderProxy() == null ? null : getRenderProxy().getBitmap();
        if (frame == null && url != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The prefix test also matches https. Network sources are given the request
                // headers, or an empty map when headers is null.
                if (url.startsWith("http")) {
                    retriever.setDataSource(url, headers == null ? new HashMap<>() : headers);
                } else {
                    retriever.setDataSource(url);
                }
                // The player's position is in milliseconds and getFrameAtTime expects
                // microseconds. For example, 12500 ms becomes 12500000 µs.
                frame = retriever.getFrameAtTime(getCurrentPositionWhenPlaying() * 1000);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Release runs in finally, so the retriever is freed whether or not the decode
                    // succeeded.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The consumer runs on the calling thread before this method returns, and may receive
        // null.
        listener.accept(frame);
    }
}
