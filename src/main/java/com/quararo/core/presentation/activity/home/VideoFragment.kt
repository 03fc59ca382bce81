package com.quararo.core.presentation.activity.home

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageVideoBinding
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdManager
import unnamed.OnAdDismissCallback

class VideoFragment : CommonFragment<TwoPageVideoBinding>(), HasVideoTab {

    companion object {
        /**
         * Shared copy of the scanned video list (updated when the Fragment scans).
         */
        val sharedVideos = mutableListOf<VideoFileEntity>()
    }

    private val videos = mutableListOf<VideoFileEntity>()
    private lateinit var videoAdapter: VideoPagerAdapter

    private var editMode = false
    private var currentPlaying: VideoPagerAdapter.VideoItemViewHolder? = null

    override fun ToolBar() = loadView().toolbar.root

    override val tabs: LevelActivity?
        get() = requireActivity() as? LevelActivity

    // ---------------- Life Cycle ----------------------------

    override fun onStartFor() {
        updateVipViews(IsVip())
        setToolbar("FavouriteSelect")
    }

    override fun onPauseFor() {
        currentPlaying?.let {
            currentPlaying!!.exoPlayer.pause()
            currentPlaying!!.btPlayPause.setImageResource(R.drawable.ic_pause)
            currentPlaying!!.ivPlayPauseCenter.visibility = View.VISIBLE
        }
    }

    override fun onResumeFor() {
        currentPlaying?.let {
            currentPlaying!!.exoPlayer.play()
            currentPlaying!!.btPlayPause.setImageResource(R.drawable.ic_play)
            currentPlaying!!.ivPlayPauseCenter.visibility = View.GONE
        }
    }

    override fun onViewCreatedFor(view: View) {
        super.onViewCreatedFor(view)
        // Preloads the ad before the views and the auto refresh are set up.
        AdManager.getInstance(requireContext()).reloadAd(requireActivity())
        initView()
        scheduleAutoRefresh()
    }

    /** Hides the VIP entry and the native ad for VIP users, otherwise shows the entry and loads the ad. */
    private fun updateVipViews(isVip: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isVip) {
                loadView()?.vip?.visibility = View.GONE
                loadView()!!.adNativeFrame?.removeAllViews()
            } else {
                loadView()?.vip?.visibility = View.VISIBLE
                loadAdFor()
            }
        }
    }

    private fun initView() {
        loadView().apply {
            sms.setOnClickListener { removeVideosTo() }
            backToolbar.setOnClickListener { requireActivity().finish() }
            ClassInflateFor(2, 2f)
            // Keeps up to 128 off-screen item views before they are handed back to the recycled
            // pool.
            recyclerView.setItemViewCacheSize(128)
            ToolBar().ivBack.setOnClickListener {
                editMode = false
                shareButton.visibility = View.VISIBLE
                ToolBar().llFavouriteActionBtns.visibility = View.VISIBLE
                ToolBar().favouriteSelectTvTitle.visibility = View.GONE
                ToolBar().tvSure.visibility = View.GONE
                ToolBar().ivBack.visibility = View.GONE
                // Leaving share mode clears every selection.
                videos.forEach { item -> item.dateText = false }
                videoAdapter.notifyAdChanged()
            }

            ToolBar().llDel.setOnClickListener {
                editMode = false
                shareButton.visibility = View.GONE
                ToolBar().llFavouriteActionBtns.visibility = View.VISIBLE
                ToolBar().favouriteSelectTvTitle.visibility = View.GONE
                ToolBar().tvSure.visibility = View.GONE
                ToolBar().ivBack.visibility = View.GONE
                // Each removal is launched on Dispatchers.Main, which dispatches rather than runs
                // in place, so videos is never changed while this loop iterates it.
                videos.forEach { item ->
                    item.dateText = false
                    deleteVideo(item)
                }
                videoAdapter.notifyAdChanged()
            }

            ToolBar().vShare.setOnClickListener {
                // Shares each entry whose dateText is true, one share call per selected video.
                videos.forEach { item ->
                    if (item.dateText) {
                        ShareUtilsByFragment.shareFile(
                            this@VideoFragment.requireActivity(),
                            item,
                        )
                    }
                }
            }
            shareButton.setOnClickListener {
                editMode = true
                shareButton.visibility = View.GONE
                ToolBar().llFavouriteActionBtns.visibility = View.GONE
                ToolBar().favouriteSelectTvTitle.visibility = View.VISIBLE
                ToolBar().tvSure.visibility = View.VISIBLE
                ToolBar().ivBack.visibility = View.VISIBLE
                // Entering share mode marks every video as selected.
                videos.forEach { item -> item.dateText = true }
                videoAdapter.notifyAdChanged()
            }

            ToolBar().tvSure.setOnClickListener {
                editMode = false
                shareButton.visibility = View.VISIBLE
                ToolBar().llFavouriteActionBtns.visibility = View.VISIBLE
                ToolBar().favouriteSelectTvTitle.visibility = View.GONE
                ToolBar().tvSure.visibility = View.GONE
                ToolBar().ivBack.visibility = View.GONE
                // editMode is false here, so this clears every selection.
                videos.forEach { applyEditMode(it) }
                videoAdapter.notifyAdChanged()
            }
        }
    }

    // ================= Data & Loading =================

    override fun refreshFor(show: Boolean) {

        // The overlay is shown only when requested and hidden only in that case.
        if (show) {
            loadView().loadingOverlay.visibility = View.VISIBLE
            loadView().emptyView.visibility = View.GONE
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // 1. Background thread: scan and prepare the list

            val scanned = MediaScanner.getInstance()
                .querySortedVideos(requireActivity())
            val newList = ArrayList<VideoFileEntity>(scanned.size)
            for (v in scanned) {
                val displayName = AutoTitleUtil.autoTitle(v, "")
                // Selection is stored in dateText, so every scanned entry starts unselected no
                // matter what an earlier scan left on it.
                v.dateText = false       // Not multi-selected by default
                v.displayName = displayName
                newList.add(v)
            }
            // Copy the current list here, because videos is replaced on the main thread later and
            // must not change while the diff reads it.
            val oldList = ArrayList(videos)
            val diffResult = DiffUtil.calculateDiff(VideoDiffCallback(oldList, newList))
            // 2. Main thread: notify adapter
            withContext(Dispatchers.Main) {
                setRefreshing(false)
                // The Fragment may have been detached meanwhile
                if (!isAdded) {
                    return@withContext
                }
                videos.clear()
                videos.addAll(newList)
                // sharedVideos is filled from videos after the swap, so both hold the same entries
                // in the same order.
                sharedVideos.clear()
                sharedVideos.addAll(videos)
                dispatchDiffFor(diffResult)
                // A zero delay still posts the call, so decorations are recomputed after the
                // adapter update is processed rather than inside it.
                loadView()!!.recyclerView.postDelayed({
                    loadView()!!.recyclerView.invalidateItemDecorations()
                }, 0L)
                refreshEmptyStateOf()
                if (show) {
                    hideLoading()
                }
            }
        }
    }


    private fun removeVideosTo() {
      navigate(R.id.videoRecorderFragment)
    }

    /** Toggle edit mode and update RecyclerView */
    override fun setEditModeOf(on: Boolean) {
        editMode = on
        videos.forEach { applyEditMode(it) }
        videoAdapter.notifyAdChanged()
    }

    // ================= Internal Click Callback =================
    override fun onPlayVideo(video: VideoFileEntity) {

    }

    private fun applyEditMode(it: VideoFileEntity) {
        it.dateText = editMode
    }
    // ================= Edit & Operations =================

    private fun dispatchDiffFor(diffResult: DiffUtil.DiffResult) {
        videoAdapter.notifyAdChanged()
    }

    /** Deletes one video and handles the outcome on the main thread. */
    private fun deleteVideo(item: VideoFileEntity) {
        // Read the resolver while attached; the delete callback may arrive after the Fragment has
        // lost its context.
        val contentResolver: ContentResolver? = context?.contentResolver
        VideoDeleteHelper.getInstance()
            .deleteOneVideo(requireActivity(), item) { deleted: Boolean, uri: Uri? ->
                if (!deleted && uri != null) {
                    // The file has to be removed through its content uri
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Each result handler returns early when the Fragment is no longer added,
                        // so no view or toast is touched after detach.
                        if (!isAdded) {
                            return@launch
                        }
                        deleteVideoFor(item, contentResolver!!, uri)
                    }
                } else if (deleted) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!isAdded) {
                            return@launch
                        }
                        removeVideoFor(item)
                    }
                    // Logging runs in its own coroutine without the isAdded check, so it still
                    // runs when the Fragment is detached, unless lifecycleScope has already been
                    // cancelled.
                    lifecycleScope.launch(Dispatchers.Main) {
                        logAction("TWO_VIDEO_FILE_DELETE_", item.path)
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!isAdded) {
                            return@launch
                        }
                        showFailToast("Delete failed")
                    }
                }
            }
    }

    private fun deleteVideoFor(
        it: VideoFileEntity, contentResolver: ContentResolver, uri: Uri
    ){
        VideoDeleteHelper.getInstance()
            .deleteByUri(requireActivity(), contentResolver, uri) { deleted: Boolean ->
                if (deleted) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        logAction("TWO_VIDEO_FILE_DELETE_", it.path)
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (!isAdded) {
                            return@launch
                        }
                        removeVideoFor(it)
                    }
                }
            }
    }



    /**
     * Keeps videos and sharedVideos in step, then refreshes the empty state and the host tabs from
     * the shortened list.
     */
    private fun removeVideoFor(it: VideoFileEntity) {
        videos.remove(it)
        sharedVideos.remove(it)
        videoAdapter.notifyAdChanged()
        refreshEmptyStateOf()
        notifyHost()
    }

    private fun refreshEmptyStateOf() {
        // The empty view and the pager are shown one at a time; an empty list hides the pager.
        val isEmpty = videos.isEmpty()
        loadView().emptyView.visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        loadView().viewPager.visibility =
            if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun setRefreshing(refreshing: Boolean) {
        loadView().swipeRefreshLayout.isRefreshing = refreshing
    }

    private fun hideLoading() {
        loadView().loadingOverlay.visibility = View.GONE
    }

    /** Notify tab host to refresh other page tab state */
    private fun notifyHost() {
        (requireActivity() as? MainTabHost)?.reMainTab()
    }

    // ================= Other Details/Rename/Share =================

    /** Shows the outcome of renaming a video. */
    fun onRenameResult(dialog: BaseBottomSheetDialogFragment, success: Boolean) {
        if (success) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!isAdded) {
                    return@launch
                }
                hideLoading()
                dialog.dismiss()
                showSuccessToast("Renaming successful")
                logAction("TWO_VIDEO_FILE_RENAME_", "TWO_VIDEO_FILE_RENAME_")
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!isAdded) {
                    return@launch
                }
                hideLoading()
                showFailToast("Rename failed")
            }
        }
    }

    private fun loadAdFor() {
        NativeAdBridge.load(
            this@VideoFragment,
            requireContext(),
            loadView()!!.adNativeFrame
        )
    }

    private fun onRefreshed() {
        val ctx: Context = requireContext()
        AdManager.getInstance(ctx).showAd(
            requireActivity(),
            NoOpCallback(),
        )
    }

    /** Passes 1 to [consumer] once an interstitial ad was dismissed, 0 when no ad is shown. */
    fun showAdThen(consumer: Consumer<Int>) {
        var showAd = false
        lifecycleScope.launch(Dispatchers.IO) {
            showAd = !IsVip()
            withContext(Dispatchers.Main) {
                if (showAd) {
                    logEvent("video_time")
                    val context: Context = requireContext()
                    AdManager.getInstance(context).showAd(
                        requireActivity(),
                        ConsumerCallback(consumer),
                    )
                } else {
                    // VIP users get 0 at once and no ad is shown.
                    consumer.accept(0)
                }
            }
        }
    }

    override fun IsVip() = MmkvManager.getPrivilege()

    override fun getVideosOf():  MutableList<VideoFileEntity> = videos

    override fun getAdapterOf(): VideoPagerAdapter = videoAdapter

    /**
     * Used when nothing needs to follow the ad being closed.
     */
    private class NoOpCallback : OnAdDismissCallback() {
        override fun onAdDismissed() {
            // Nothing to do when the ad is closed
        }
    }

    private class ConsumerCallback(private val consumer: Consumer<Int>) : OnAdDismissCallback() {
        override fun onAdDismissed() {
            // Always 1, whatever way the ad was closed.
            consumer.accept(1)
        }
    }
}
