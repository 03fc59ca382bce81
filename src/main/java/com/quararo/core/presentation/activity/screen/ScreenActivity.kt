/*
 * Plays a list of video paths passed in by intent, one item at a time, in a GSY-based player, and
 * handles its on-screen controls, favorites, deletion, renaming and screenshots. The playlist and
 * the index position2 are the shared state: getCurrentPath reads them, and playback setup, the
 * favorite icon, the title and the file dialogs all use that path. playPrevious and playNext move
 * the index according to orderMode and then rebuild the player for the new item. The intent extras
 * must be read in onCreateExtra before initViews and initData use the title and the path. Deleting
 * goes through AppUtils.moveVideo, which is answered through the channel that onActivityResult
 * feeds.
 */
package com.quararo.core.presentation.activity.screen

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.FileUtils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoPageScreenBinding
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.home.VideoFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.HdPlayerListener
import unnamed.PaymentState
import unnamed.RemoteConfigManager

class ScreenActivity : CommonActivity(R.layout.two_page_screen) {

    companion object {

        /**
         * Only builds the bare Intent. The caller must add the START_TYPE and DATA1 to DATA4
         * extras that onCreateExtra reads; without DATA2 there is no playlist.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ScreenActivity::class.java)
        }
    }

    /**
     * The callback runs only through showBackAd. The in6 flag from the remote ad config decides
     * whether an ad may show, and a purchase always turns it off.
     */
    private fun showAdThen(callback: Consumer<Int>) {
        lifecycleScope.launch {
            var in6 = RemoteConfigManager.adConfig.ad_chance!!.in6!!
            if (PaymentState.isPurchased()) {
                in6 = false
            }
            // 主线程最后调用
            withContext(Dispatchers.Main) {
                // The flag is resolved before this point, so showBackAd gets the final value
                // together with the activity and the callback.
                showBackAd(
                    in6, this@ScreenActivity, callback
                )
            }
        }

    }

    /**
     * Binds to the first child of the content view, which is the two_page_screen layout passed to
     * the CommonActivity constructor.
     */
    internal val binding: TwoPageScreenBinding by viewBinding { activity: ScreenActivity ->
        TwoPageScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Index into playlist of the item now playing. It may fall outside the list, and
     * getCurrentPath then returns "".
     */
    internal var position2: Int = 0
    internal var playlist: ArrayList<String>? = null
    private var title: String? = null
    private var cookie: String? = null

    // 内部变量
    private var orientationUtils: OrientationUtils? = null
    private var isFullScreen = false
    private var speed = 1f
    private var lastPrevClick = 0L
    private var lastNextClick = 0L
    /**
     * Window in milliseconds that separates a single tap on prev or next (change item) from a
     * double tap (seek 10 seconds).
     */
    private val clickInterval = 300L
    /**
     * These are kept as fields so that a second tap inside clickInterval can cancel the delayed
     * item change posted by the first tap.
     */
    private var prevRunnable: Runnable? = null
    private var nextRunnable: Runnable? = null
    /**
     * 0 is sequential, 1 repeats the current item, and 2 is shuffle. The order buttons cycle
     * through it, and playPrevious and playNext read it.
     */
    private var orderMode = 0
    internal var isLocked = false

    /**
     * Read and write view onto the private title field, the text shown in the player's title view.
     */
    internal var videoTitle: String?
        get() = title
        set(value) {
            title = value
        }

    override fun onCreateExtra() {
        setBlockRapidTaps(false)

        // The extras are read here, before initViews and initData use the title and the current
        // path.
        setStartType(intent.getIntExtra("START_TYPE", 0))

        position2 = intent.getIntExtra("DATA1", 0)
        // DATA2 is the list of paths or URLs. It may be null, and getCurrentPath then yields "".
        playlist = intent.getStringArrayListExtra("DATA2")
        title = intent.getStringExtra("DATA3")
        cookie = intent.getStringExtra("DATA4")

        // Rotate taps and onConfigurationChanged both read the screen type from this object.
        orientationUtils = OrientationUtils(this, binding.videoPlayer)

        // With no title supplied, the title is the file name of the current path. This path is "" if
        // the index is invalid.
        if (title.isNullOrEmpty()) {
            title = FileUtils.getFileName(getCurrentPath())
        }
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    override fun onStopHook() {
        super.onStopHook()
    }

    override fun onRestartHook() {
        super.onRestartHook()
    }

    /**
     * Keeps the status and navigation bars visible with light icons on the player colors.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.play_statusbar_color)
            .navigationBarColor(R.color.play_navigation_color).statusBarDarkFont(false).navigationBarDarkIcon(false)
            .fitsSystemWindows(true, R.color.play_navigation_color).hideBar(BarHide.FLAG_SHOW_BAR).init()
    }

    /**
     * Returning false keeps the default back handling from running. The activity only closes once
     * showAdThen calls its callback.
     */
    override fun allowBackPress(): Boolean {
        logEvent("click_video_back")
        showAdThen { finish() }
        return false
    }

    override fun initViews() {

        // 设置标题
        binding.videoPlayer.titleTextView.text = title

    }


    /**
     * The player is released after the base hook runs, so playback stops when the screen is
     * destroyed.
     */
    override fun onDestroyHook() {
        super.onDestroyHook()
        binding.videoPlayer.releasePlayer()
    }

    /**
     * The runnables are created before the listener is set, because the prev and next taps post
     * and remove these exact instances.
     */
    override fun initListeners() {
        prevRunnable = Runnable { playPrevious() }
        nextRunnable = Runnable { playNext() }
        binding.videoPlayer.setHdListener(object : HdPlayerListener {

            override fun onPlayStateChanged() {

            }

            override fun onClick(v: View) {

                when (v.id) {
                    R.id.back -> {
                        logEvent("click_video_back")
                        showAdThen { finish() }
                    }

                    R.id.starButton2 -> {
                        toggleFavorite(getCurrentPath()) // 调用收藏切换逻辑
                    }

                    R.id.start2 -> {
                        binding.videoPlayer.resetControlTimer()
                        binding.videoPlayer.togglePlayPause()
                    }

                    // Each tap moves orderMode 0 to 1 to 2 and back to 0, so the icon shows
                    // repeat, then one, then shuffle.
                    R.id.orderButton, R.id.orderButton2 -> {
                        ++this@ScreenActivity.orderMode
                        if (this@ScreenActivity.orderMode > 2) {
                            this@ScreenActivity.orderMode = 0
                        }

                        val orderIcon: Int = when (this@ScreenActivity.orderMode) {
                            0 -> R.drawable.two_play_repeat
                            1 -> R.drawable.two_play_one
                            2 -> R.drawable.two_play_shuffle
                            else -> 0
                        }

                        binding.videoPlayer.setOrderView(orderIcon)
                    }

                    R.id.fullscreen, R.id.fullscreen2 -> {
                        binding.videoPlayer.resetControlTimer()
                        binding.videoPlayer.toggleFullscreen()
                    }

                    R.id.more -> {
                        binding.videoPlayer.resetControlTimer()
                        showBsDialogFrom("fileMore", getCurrentPath())
                    }

                    // A first tap posts playPrevious to run after 300 ms. A second tap within 300
                    // ms cancels that and seeks back 10 seconds instead. For example, taps at 0 ms
                    // and 200 ms seek, because 200 is less than 300. A third tap at 400 ms is
                    // measured from the 200 ms tap, so it seeks again.
                    R.id.lastButton, R.id.lastButton2 -> {
                        binding.videoPlayer.resetControlTimer()
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastPrevClick < clickInterval) {
                            binding.videoPlayer.removeCallbacks(prevRunnable)
                            seekBackward()
                        } else {
                            binding.videoPlayer.postDelayed(prevRunnable, clickInterval)
                        }
                        lastPrevClick = currentTime
                    }

                    // Same double-tap rule as prev: a single tap changes to the next item after
                    // 300 ms, and a quick second tap seeks forward 10 seconds instead.
                    R.id.nextButton, R.id.nextButton2 -> {
                        binding.videoPlayer.resetControlTimer()
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastNextClick < clickInterval) {
                            binding.videoPlayer.removeCallbacks(nextRunnable)
                            seekForward()
                        } else {
                            binding.videoPlayer.postDelayed(nextRunnable, clickInterval)
                        }
                        lastNextClick = currentTime
                    }

                    R.id.rotateButton, R.id.rotateButton2 -> {
                        binding.videoPlayer.resetControlTimer()
                        // Screen type 0 is treated as portrait here, so a tap turns it to
                        // landscape and any other type back to portrait.
                        if (orientationUtils!!.getScreenType() == 0) {
                            orientationUtils!!.toLandscape()
                        } else {
                            orientationUtils!!.toPortrait()
                        }
                    }

                    R.id.speedButton, R.id.speedButton2 -> {
                        binding.videoPlayer.resetControlTimer()
                        binding.videoPlayer.showSpeedLayout(!binding.videoPlayer.isSpeedLayoutVisible())
                    }

                    // The mute state is set on the shared GSY manager, which applies to whatever
                    // the manager is playing, and the icon is then updated from the player's mute
                    // state.
                    R.id.muteButton, R.id.muteButton2 -> {
                        binding.videoPlayer.resetControlTimer()
                        GSYVideoManager.instance().setNeedMute(!binding.videoPlayer.isMute())
                        binding.videoPlayer.setMuteView(!binding.videoPlayer.isMute())
                    }

                    // This toggles between scale 2.0 and 1.0. refreshScaleView then shows the icon
                    // for the action the next tap will take.
                    R.id.scaleButton, R.id.scaleButton2 -> {
                        isFullScreen = !isFullScreen
                        if (isFullScreen) {
                            binding.videoPlayer.setVideoScale(2.0f)
                        } else {
                            binding.videoPlayer.setVideoScale(1.0f)
                        }
                        refreshScaleView()
                    }

                    R.id.unlock_screen, R.id.unlock_screen2 -> {
                        binding.videoPlayer.toggleLock()
                    }

                    // The bitmap arrives in a callback and is written on the IO dispatcher, so the
                    // PNG encoding and the MediaStore write stay off the main thread.
                    R.id.screenshot -> {
                        binding.videoPlayer.resetControlTimer()
                        binding.videoPlayer.takeScreenshot { bitmap ->
                            lifecycleScope.launch(Dispatchers.IO) {
                                saveScreenshot(this@ScreenActivity, bitmap!!)
                            }
                        }
                    }

                    // Each speed button sets the rate, shows its label and closes the speed panel.
                    // The speed field keeps the last chosen rate.
                    R.id.speed30, R.id.speed302 -> {
                        binding.videoPlayer.resetControlTimer()
                        speed = 3f
                        binding.videoPlayer.setSpeed(speed, true)
                        binding.videoPlayer.setSpeedLabel("3X")
                        binding.videoPlayer.showSpeedLayout(false)
                    }

                    R.id.speed20, R.id.speed202 -> {
                        binding.videoPlayer.resetControlTimer()
                        speed = 2f
                        binding.videoPlayer.setSpeed(speed, true)
                        binding.videoPlayer.setSpeedLabel("2X")
                        binding.videoPlayer.showSpeedLayout(false)
                    }

                    R.id.speed15, R.id.speed152 -> {
                        binding.videoPlayer.resetControlTimer()
                        speed = 1.5f
                        binding.videoPlayer.setSpeed(speed, true)
                        binding.videoPlayer.setSpeedLabel("1.5X")
                        binding.videoPlayer.showSpeedLayout(false)
                    }

                    R.id.speed10, R.id.speed102 -> {
                        binding.videoPlayer.resetControlTimer()
                        speed = 1f
                        binding.videoPlayer.setSpeed(speed, true)
                        binding.videoPlayer.setSpeedLabel("1X")
                        binding.videoPlayer.showSpeedLayout(false)
                    }

                    R.id.speed05, R.id.speed052 -> {
                        binding.videoPlayer.resetControlTimer()
                        speed = 0.5f
                        binding.videoPlayer.setSpeed(speed, true)
                        binding.videoPlayer.setSpeedLabel("0.5X")
                        binding.videoPlayer.showSpeedLayout(false)
                    }
                }
            }

        })


    }

    /**
     * Starts the first item and then loads its favorite state, both for the index read in
     * onCreateExtra.
     */
    override fun initData() {
        startPlayback()
        checkCollected(getCurrentPath())
    }

    /**
     * The player layout follows the screen type: type 0 gets the portrait layout and any other
     * type the landscape one. requestLayout then applies the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (orientationUtils!!.getScreenType() == 0) {
            binding.videoPlayer.setLandscape(false)
        } else {
            binding.videoPlayer.setLandscape(true)
        }
        binding.videoPlayer.requestLayout()
    }

    /**
     * The player follows the activity lifecycle and resumes or pauses with it.
     */
    override fun onResumeHook() {
        super.onResumeHook()
        binding.videoPlayer.onVideoResume()
    }

    override fun onPauseHook() {
        super.onPauseHook()
        binding.videoPlayer.onVideoPause()
    }


    // 核心方法
    private fun configurePlayer(url: String) {
        // 设置播放器类型
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)

        // 处理 m3u8 格式
        if (url.contains(".m3u8")) {
            // The test is a plain substring check, so ".m3u8" anywhere in the URL, a query string
            // included, makes the item play as HLS.
            binding.videoPlayer.setOverrideExtension("m3u8")
        } else {
            // Any other item clears the extension that an earlier HLS item set.
            binding.videoPlayer.setOverrideExtension(null)
        }
    }

    /**
     * configurePlayer runs first so that the extension is set before setUp reads the URL.
     */
    private fun startPlayback() {
        configurePlayer(getCurrentPath())
        binding.videoPlayer.setGSYStateUiListener { state ->
            // 7 为播放出错状态
            if (state == 7) {
                showToastSuccess("Video parsing failed")
            }
        }

        // A non-empty cookie from the intent is sent as a Cookie request header. Otherwise the URL
        // is set up without headers.
        if (!cookie.isNullOrEmpty()) {
            val cookieMap = HashMap<String, String>()
            cookieMap["Cookie"] = cookie!!
            binding.videoPlayer.setUpWithHeaders(
                getCurrentPath(),
                false,
                null,
                cookieMap,  // headers
                title
            )
        } else {
            binding.videoPlayer.setUp(getCurrentPath(), false, title)
        }

        binding.videoPlayer.startPlayLogic()

        // 添加 prev/next 图标
        setPrevNextImages()
    }

    // 后退 10 秒，不小于 0
    private fun seekBackward() {
        // Uses the current position, not the length. For example, 7000 ms minus 10000 gives -3000,
        // which is clamped to 0.
        val duration = binding.videoPlayer.getCurrentPositionWhenPlaying()
        val newPosition = duration - 10000
        binding.videoPlayer.seekTo(if (newPosition < 0) 0L else newPosition)
    }

    /**
     * (0..size) includes size, so callers pass the last valid index. Both callers pass
     * playlist.size - 1 and call this only when there are at least two items. For example, with 3
     * items and current 1, the draw is from 0 to 2 and repeats until it gets 0 or 2.
     */
    fun randomIndexExcept(size: Int, current: Int): Int {
        var r: Int
        do {
            r = (0..size).random()
        } while (r == current)
        return r
    }

    /**
     * With one item or fewer the index stays the same, but the item is still reloaded from the
     * start. In every mode the steps below rebuild the player for the resulting index.
     */
    private fun playPrevious() {
        if (playlist!!.size > 1) {
            when (orderMode) {
                0 -> { // 顺序播放
                    // Stepping back from index 0 wraps to the last item. With 4 items, 0 becomes
                    // 3.
                    position2--
                    if (position2 < 0) {
                        position2 = playlist!!.size - 1
                    }
                }

                1 -> { // 单循环（保持不动）
                    // position 不变
                }

                else -> { // 随机
                    position2 = randomIndexExcept(playlist!!.size - 1, position2)
                }
            }

        }

        // A new item starts with the scale flag off, so the scale icon matches the unscaled state.
        isFullScreen = false
        refreshScaleView()
        setPrevNextImages()
        checkCollected(getCurrentPath())
        // The title is always recomputed from the new path, so any title given by the intent only
        // applies to the first item.
        title = FileUtils.getFileName(getCurrentPath())
        binding.videoPlayer.titleTextView.text = title
        configurePlayer(getCurrentPath()) // 重新配置播放器
        // The intent's cookie goes with every item of the list, as in startPlayback.
        if (cookie.isNullOrEmpty()) binding.videoPlayer.setUp(getCurrentPath(), false, title)
        else binding.videoPlayer.setUpWithHeaders(getCurrentPath(), false, null, hashMapOf("Cookie" to cookie!!), title)
        binding.videoPlayer.startPlayLogic()
    }

    // 前进 10 秒
    private fun seekForward() {
        // Clamped to one millisecond before the end. For example, with a length of 60000 and a
        // position of 55000, the target 65000 becomes 59999.
        val duration = binding.videoPlayer.duration
        var newPosition = binding.videoPlayer.getCurrentPositionWhenPlaying() + 10000
        if (newPosition > duration - 1) { // 确保不超过视频长度
            newPosition = duration - 1
        }
        binding.videoPlayer.seekTo(newPosition)
    }

    /**
     * Mirrors playPrevious: the index wraps forward in mode 0, stays in mode 1 and is random in
     * mode 2, and the player is then rebuilt for that index.
     */
    private fun playNext() {

        if (playlist!!.size > 1) {
            when (orderMode) {
                0 -> { // 顺序播放
                    position2++
                    if (position2 >= playlist!!.size) {
                        position2 = 0
                    }
                }

                1 -> { // 单循环（保持不动）

                    // position 不变
                }

                else -> { // 随机
                    position2 = randomIndexExcept(playlist!!.size - 1, position2)
                }
            }

        }

        isFullScreen = false
        refreshScaleView()
        setPrevNextImages()
        checkCollected(getCurrentPath())
        title = FileUtils.getFileName(getCurrentPath())
        binding.videoPlayer.titleTextView.text = title
        configurePlayer(getCurrentPath()) // 重新配置播放器
        // The intent's cookie goes with every item of the list, as in startPlayback.
        if (cookie.isNullOrEmpty()) binding.videoPlayer.setUp(getCurrentPath(), false, title)
        else binding.videoPlayer.setUpWithHeaders(getCurrentPath(), false, null, hashMapOf("Cookie" to cookie!!), title)
        binding.videoPlayer.startPlayLogic()
    }

    // 辅助方法
    private fun refreshScaleView() {
        // When the video is enlarged, the icon offers fit-to-window, and otherwise it offers full
        // window.
        if (isFullScreen) {
            binding.videoPlayer.setScaleView(R.drawable.two_play_fitwindow)
        } else {
            binding.videoPlayer.setScaleView(R.drawable.two_play_fullwindow)
        }
    }

    private fun setPrevNextImages() {
        binding.videoPlayer.setLastImage(R.drawable.two_play_prev2)
        binding.videoPlayer.setNextImage(R.drawable.two_play_next2)
    }

    /**
     * Reads the favorites list on IO and sets the star on the main thread. A match sets the
     * collected icon and ends handling of that list early. An empty list, or a list without the
     * path, sets the uncollected icon.
     */
    internal fun checkCollected(path: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Each list the store hands to collect is checked again, and return@collect only
            // leaves the handling of the current list.
            VideoCollectStore.getAllItem(this@ScreenActivity).collect { it ->
                if (it.isNotEmpty()) {
                    it.forEach {
                        if (it == path) {
                            // 当前视频是收藏的
                            lifecycleScope.launch(Dispatchers.Main) {
                                binding.videoPlayer.setStarView(
                                    R.drawable.two_play_collect2
                                )
                            }
                            return@collect
                        }
                    }
                    // 当前视频不是收藏的
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.videoPlayer.setStarView(
                            R.drawable.two_play_uncollect2
                        )
                    }
                    return@collect
                } else {
                    // 当前视频不是收藏的
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.videoPlayer.setStarView(
                            R.drawable.two_play_uncollect2
                        )
                    }
                    return@collect
                }
            }
        }
    }

    /**
     * Any failure returns "" instead of throwing. This covers a null playlist and an index outside
     * the list, for example index 5 in a list of 3. Callers get "" as the path in those cases.
     */
    internal fun getCurrentPath(): String {
        try {
            return playlist!![position2]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Builds the file entity on IO and hands it to moveVideo. The integer that moveVideo reports
     * chooses the branch. A positive value removes the item through the MediaStore URI, 0 deletes
     * the file by path, and a negative value reports a failure. Each branch runs on the main
     * thread.
     */
    internal fun confirmDelete(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val entity = getViewModel().buildVideoFileEntity(path)
            AppUtils.moveVideo(this@ScreenActivity, channel, entity) { integer, resolver, uri ->
                if (integer > 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        removeVideoFromStore(entity, resolver, uri)
                    }
                } else if (integer == 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        deleteVideoFile(entity)
                    }
                } else if (integer < 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        reportDeleteFailed(this@ScreenActivity)
                    }
                }
                // The callback always returns 0 to moveVideo, whatever branch ran.
                0
            }
        }
    }


    /**
     * The work runs in GlobalScope because finish() is called right away, and lifecycleScope would
     * cancel the coroutine once the activity is destroyed. The favorite entry is removed before
     * the media row.
     */
    internal fun removeVideoFromStore(entity: VideoFileEntity, resolver: ContentResolver, uri: Uri) {
        // 先从收藏列表移除
        GlobalScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@ScreenActivity, entity.path)
            getViewModel().deleteMediaUri(resolver, uri)
            withContext(Dispatchers.Main) {
                recordVideoDelete(this@ScreenActivity, entity)
            }
        }

        finish()
    }

    /**
     * This is the path-based delete used when moveVideo reports 0. The favorite entry is dropped
     * and the file deleted outside the activity's lifecycle, while the screen closes at once.
     */
    internal fun deleteVideoFile(entity: VideoFileEntity) {
        GlobalScope.launch(Dispatchers.IO) {

            // 从收藏列表移除
            VideoCollectStore.removeItem(this@ScreenActivity, entity.path)

            // 尝试删除文件
            FileUtils.delete(entity.path)
            // 通知界面更新
            withContext(Dispatchers.Main) {
                recordVideoDeleteAlt(this@ScreenActivity, entity)
            }

        }

        // finish() does not wait for the coroutine, so the screen closes while the store and file
        // work is still running.
        finish()

    }

    /**
     * Binders and background coroutines get the ViewModel through this.
     */
    internal fun getViewModel(): ScreenViewModel {
        return viewModel.value
    }

    /**
     * This uses the default capacity, so a send in onActivityResult suspends until the receiver in
     * moveVideo takes the result code.
     */
    internal val channel: Channel<Int> = Channel()

    /**
     * ViewModelProvider scopes the instance to this activity, so the same ScreenViewModel is
     * returned on later calls and across configuration changes.
     */
    private val viewModel: Lazy<ScreenViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[ScreenViewModel::class.java] }

    /**
     * The base handling runs first. Only the "rename" and "fileMore" types open a sheet here, each
     * with the item handed to its binder together with this activity. Any other type gets only the
     * base handling.
     */
    override fun showBsDialogFrom(type: String, item: Any?) {

        super.showBsDialogFrom(type, item)
        if (type == "rename") {
            val binding = TwoBsdialogFileRenameBinding.inflate(
                layoutInflater
            )
            createBsDialog(
                binding,
                null,
                RenameDialogBinder(
                    item,
                    this
                )
            ).showByBindingName(getSupportFM())
        } else if (type == "fileMore") {
            val binding = TwoBsdialogDownloadFileMoreBinding.inflate(
                layoutInflater
            )
            createBsDialog(binding, null, FileMoreMenuBinder(item, this))
                .showByBindingName(getSupportFM())
        }

    }


    /**
     * The existence check and showLoading run on the caller's thread, which should be the main
     * thread for the toast and the loading view. The rename itself runs on IO inside
     * RenameFileByPath.
     */
    internal fun renameFile(
        name: String,
        task: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment
    ) {
        if (!FileUtils.isFileExists(task.path)) {
            showToastSuccess("File does not exist") // 主线程 UI
            return
        }

        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {

            RenameFileByPath(task, name, this@ScreenActivity, fragment)
        }
    }

    /**
     * Renames through the MediaStore URI first. Only when that succeeds are the favorites store,
     * the shared video list and the entity moved to the new path, and the success handler then
     * runs on the main thread.
     */
    internal fun renameFileByUri(
        name: String,
        task: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment,
        resolver: ContentResolver,
        uri: Uri
    ) {
        if (!FileUtils.isFileExists(task.path)) {
            showToastSuccess("File does not exist")
            return
        }

        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {

            val rt = getViewModel().renameMediaUri(name, resolver, uri)
            if (!rt) {
                //文件重命名可能会失败
                lifecycleScope.launch(Dispatchers.Main) {
                    RenameFailure(this@ScreenActivity)
                }
                return@launch
            }

            // Keeps the directory and the extension and swaps the base name. For example,
            // "/sdcard/Movies/a.mp4" with the name "b" gives "/sdcard/Movies/b.mp4".
            val newPath = FileUtils.getDirName(
                task.path
            ) + name + "." + FileUtils.getFileExtension(
                task.path
            )

            VideoCollectStore.updateItem(this@ScreenActivity, task.path, newPath)
            // Only the first entry with the old path is updated, so other screens that read
            // sharedVideos see the new path.
            for (item in VideoFragment.sharedVideos) {
                if (item.path == task.path) {
                    item.path = newPath
                    break
                }
            }

            // The entity is changed in place, so anyone holding it, such as the open dialog, sees
            // the new path and name.
            task.path = newPath
            task.name = name

            lifecycleScope.launch(Dispatchers.Main) {
                RenameSuccess(this@ScreenActivity, newPath, fragment)
            }
        }
    }

    /**
     * Inserts a PNG row into the external images collection and writes the bitmap at quality 100,
     * which PNG compression does not use. DATE_ADDED is stored in seconds and DATE_TAKEN in
     * milliseconds, following MediaStore's units.
     */
    internal fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        imageName: String
    ): Boolean {
        return try {
            val values = ContentValues().apply {
                put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    "$imageName.png"
                )
                put(
                    MediaStore.Images.Media.MIME_TYPE,
                    "image/png"
                )
                put(
                    MediaStore.Images.Media.DATE_ADDED,
                    System.currentTimeMillis() / 1000
                )
                put(
                    MediaStore.Images.Media.DATE_TAKEN,
                    System.currentTimeMillis()
                )
            }

            val resolver: ContentResolver = context.contentResolver
            val uri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )

            // A null URI from the insert makes the result false. Once a URI is returned, the
            // result is true after the stream block runs.
            uri?.let {
                resolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        outputStream
                    )
                }
                return true
            }
            false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The favorite state is decided inside FavoriteListCollector, which receives the path, the
     * flag that starts as true and this activity.
     */
    private fun toggleFavorite(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val isStared = Ref.BooleanRef()
            isStared.element = true
            // One snapshot of the list: a listed path is removed, any other added.
            VideoCollectStore.getAllItem(this@ScreenActivity)
                .collect(FavoriteListCollector(path, isStared, this@ScreenActivity))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The answer to moveVideo's write request goes to the channel that it waits on.
        if (requestCode == 9901) {
            lifecycleScope.launch {
                // The send happens inside a coroutine because Channel.send suspends until
                // moveVideo receives the code.
                channel.send(resultCode)
            }
        }
    }

    /**
     * These internal wrappers expose the base loading and toast helpers to the dialog binders and
     * helpers that receive this activity.
     */
    internal fun hideLoading() = dismissLoading()

    internal fun showMessage(msg: String) = showToastSuccess(msg)

    internal fun showErrorToast(msg: String) = showToastFail(msg)

}
