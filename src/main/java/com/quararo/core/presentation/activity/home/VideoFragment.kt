/*
 * Shows the app's locally stored videos in a two-column grid or a one-column list. Users can sort,
 * rename, delete or open them, and ads may be shown to users who have not purchased. Loading goes
 * through refreshVideos: the view model lists and sorts the videos on the IO dispatcher, DiffUtil
 * compares the result with the current videos list, and the result is applied on the main thread
 * to whichever adapter displayMode selects. Both adapters are handed the videos list, and the
 * sharedVideos list in the companion object is kept in step with it on rename and delete.
 * Event-bus callbacks registered in onCreateHook start refreshes, and the refreshing flag stops
 * two loads from overlapping.
 */
package com.quararo.core.presentation.activity.home

import android.content.ContentResolver
import android.net.Uri
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.arjinmc.recyclerviewdecoration.RecyclerViewGridSpaceItemDecoration
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoBsdialogSortSelectBinding
import com.quararo.core.databinding.TwoPageVideoBinding
import com.quararo.core.domain.diff.DiffCallbackVideo
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.help.HelpActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.quararo.core.presentation.activity.search.SearchActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdManager
import unnamed.AppUtils
import unnamed.DialogFactory.BottomSheetBuilderCallback
import unnamed.NativeAd
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager

/**
 * Relies on CommonFragment for the lifecycle hooks it overrides and for the loading, toast, event,
 * dialog and intent helpers it calls.
 */
class VideoFragment : CommonFragment(R.layout.two_page_video) {

    internal var binding: TwoPageVideoBinding? = null
    /**
     * The delegate binds to requireView(), so it can only be read once the view exists, which
     * initViews does through getBindingOfDelegate.
     */
    private val bindingDelegate: TwoPageVideoBinding by viewBinding { fragment: VideoFragment ->
        TwoPageVideoBinding.bind(fragment.requireView())
    }


    /**
     * Each adapter is created once and kept across display toggles, so switching modes reuses its
     * click listeners instead of registering them again.
     */
    private var listAdapter: BaseQuickAdapter<VideoFileEntity, *>? = null
    private var gridAdapter: BaseQuickAdapter<VideoFileEntity, *>? = null
    /**
     * Set while refreshVideos has a load in flight, and reset in its main-thread block. Calls made
     * in between return early and are not queued.
     */
    private var refreshing = false

    /**
     * 0 selects the grid, which is the layout initViews starts with, and 1 selects the list.
     * removeItemFromAdapter, dispatchDiff and the rename path use it to pick the active adapter.
     */
    private var displayMode = 0
    /**
     * Index 0 to 5 of the option chosen in the sort sheet. It is passed to
     * viewModel.sortVideoList, and updateSortIcons uses it to place the checkmark.
     */
    private var sortType = 0
    /**
     * Lets onTabChange run the first, loading-indicator refresh only once.
     */
    private var firstLoad = true
    private var adHelper: NativeAd? = null

    internal val viewModel: HomeViewModel by viewModel()
    /**
     * Holds the displayed order of videos. The IO blocks only copy it, while refreshVideoList and
     * the removal paths change its contents on the main thread.
     */
    internal val videos: java.util.ArrayList<VideoFileEntity> = java.util.ArrayList<VideoFileEntity>()


    override fun initViews() {

        // The binding is held in a nullable field that onDestroyViewHook clears, so later binding?.*
        // calls do nothing once the view is gone.
        binding = getBindingOfDelegate()
        // The grid is set up first because displayMode starts at 0. The videos list may still be
        // empty here, so the empty-state group stays visible until a refresh fills it.
        setupGridRecycler()

        updateEmptyState()
        checkAdAndRefresh()

    }




    override fun onCreateHook() {
        super.onCreateHook()

        // Events arrive as strings. Every handler except onTabChange ignores the payload and just
        // refreshes the list or re-checks the purchase state.
        observeEvent<String>("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_") { s ->
            onPurchaseRefresh(s)
        }

        observeEvent<String>("TWO_TAB_CHANGE_") { s ->
            onTabChange(s)
        }

        observeEvent<String>("TWO_PRIVATE_FILE_REFRESH_DATA_") { s ->
            onPrivateFileRefresh(s)
        }

        observeEvent<String>("TWO_DOWNLOAD_VIDEO_COMPLETE_NOTIFY_") { s -> onDownloadComplete(s) }
        observeEvent<String>("TWO_VIDEO_FILE_RENAME_") { s -> onRenameEvent(s) }
        observeEvent<String>("TWO_VIDEO_FILE_DELETE_") { s ->
            onVideoDeleteEvent(s)
        }
    }

    /**
     * Builds the bottom sheet for the given type with null params. The fileMore and rename sheets
     * pass item on to their binders, and an unknown type adds nothing beyond the superclass call.
     */
    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
        when (type) {
            "fileMore" -> createBsDialog<ViewBinding>(
                TwoBsdialogDownloadFileMoreBinding.inflate(
                    this.getLayoutInflater()
                ), null, VideoMoreDialogBinder(item, this)
            )
                .showByBindingName(getChildFM())

            "sort" -> createBsDialog<TwoBsdialogSortSelectBinding>(
                TwoBsdialogSortSelectBinding.inflate(
                    this.getLayoutInflater()
                ), null,
                object : BottomSheetBuilderCallback<TwoBsdialogSortSelectBinding> {
                    // Runs when the sort sheet is built. It marks the current option first. Each
                    // of the six labels then stores its index in sortType, moves the checkmark,
                    // re-sorts the already loaded list without reading storage again, and closes
                    // the sheet.
                    override fun onCreated(
                        binding: TwoBsdialogSortSelectBinding,
                        params: BaseParams?,
                        dialog: BaseBottomSheetDialog,
                        fragment: BaseBottomSheetDialogFragment
                    ) {
                        updateSortIcons(binding)

                        binding.label1.setOnClickListener {
                            sortType = 0
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }

                        binding.label2.setOnClickListener {
                            sortType = 1
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }

                        binding.label3.setOnClickListener {
                            sortType = 2
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }

                        binding.label4.setOnClickListener {
                            sortType = 3
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }

                        binding.label5.setOnClickListener {
                            sortType = 4
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }

                        binding.label6.setOnClickListener {
                            sortType = 5
                            updateSortIcons(binding)
                            refreshVideoList()
                            fragment.dismiss()
                        }
                    }


                }).showByBindingName(getChildFM())

            "rename" -> createBsDialog<ViewBinding>(
                TwoBsdialogFileRenameBinding.inflate(
                    this.getLayoutInflater()
                ), null, VideoRenameDialogBinder(item, this)
            )
                .showByBindingName(getChildFM())
        }

    }

    override fun onDestroyViewHook() {
        super.onDestroyViewHook()

        adHelper?.destroy()
        binding = null
    }

    override fun setupListeners() {
        binding?.vip?.setOnClickListener(::onVipClick)
        binding?.search?.setOnClickListener(::onSearchClick)
        binding?.setting?.setOnClickListener(::onSettingClick)
        binding?.display?.setOnClickListener(::onDisplayClick)
        binding?.sort?.setOnClickListener(::onSortClick)
    }

    override fun setupData() {
        viewModel.init(AppUtils.getSafeFilesDir())
    }

    private fun onVipClick(view: View) {
        logEvent("click_sub")
        startIntent(
            MemberActivity.createIntent(requireContext()),
            2
        )
    }

    private fun onSearchClick(view: View) {
        startIntent(
            SearchActivity.createIntent(requireContext())
        )
    }

    private fun onSettingClick(view: View) {
        logEvent("click_set")
        startIntent(
            HelpActivity.createIntent(requireContext())
        )

    }

    private fun onDisplayClick(view: View) {
        // Toggles between 0 and 1. For example, from the grid (0) a click sets 1, swaps the icon,
        // installs the list layout and adapter, then reloads from storage without the loading
        // indicator.
        displayMode = if (displayMode == 0) 1 else 0
        updateDisplayIcon()
        if (displayMode == 0) setupGridRecycler() else setupListRecycler()
        refreshVideos(false)
    }

    private fun onSortClick(view: View) {
        showBsDialogFrom("sort")
    }

    private fun setupGridRecycler() {
        // Returns quietly when there is no view. Each setup call adds one spacing decoration, so
        // the one at index 0 is removed first to keep repeated toggles from stacking the spacing.
        val pageBinding = this.binding ?: return

        pageBinding.recyclerView.apply {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            // Two columns per row.
            layoutManager = GridLayoutManager(requireContext(), 2)

            if (gridAdapter == null) {
                gridAdapter = GridVideoAdapter().also {
                    it.addOnItemChildClickListener(R.id.more) { a, v, p ->
                        onGridMoreClick(a, v, p)
                    }

                    it.setOnItemClickListener { a, v, p -> onGridItemClick(a, v, p) }
                }

            }

            // Cannot be null here, because the block above creates the adapter when it is missing.
            val adapter = gridAdapter!!
            // Giving the adapter the current videos shows the loaded items straight away, before
            // the refresh that onDisplayClick starts has finished.
            adapter.submitList(videos)
            this.adapter = adapter

            addItemDecoration(
                RecyclerViewGridSpaceItemDecoration.a(requireContext()).b(ConvertUtils.dp2px(dpToPx(7f))).a()
            )

            AppUtils.disableItemAnimations(this)
        }
    }

    private fun onGridMoreClick(
        adapter: BaseQuickAdapter<VideoFileEntity, *>,
        view: View,
        position: Int
    ) {
        // The tapped entity is passed as item to showBsDialogFrom, where VideoMoreDialogBinder
        // receives it.
        showBsDialogFrom("fileMore", adapter.getItem(position))
    }

    private fun onGridItemClick(
        adapter: BaseQuickAdapter<VideoFileEntity, *>,
        view: View,
        position: Int
    ) {
        logEvent("click_video")
        // Opening the player waits for showAdThen, which may first show an interstitial ad and
        // only then calls back.
        showAdThen {
            openPlayerForGrid(position, it)
        }

    }


    private fun openPlayerForGrid(position: Int, unused: Int) {
        // The player gets every path in the current order plus the tapped position. The position
        // therefore indexes into paths, which holds only while the adapter's items and videos
        // share the same order.
        val paths = videos.map { it.path } as ArrayList<String>
        startIntent(
            ScreenActivity.createIntent(requireContext())
                .putExtra("DATA1", position)
                .putStringArrayListExtra("DATA2", paths)
                .putExtra("DATA3", "")
                .putExtra("DATA4", ""),
            1
        )
    }

    /**
     * Mirrors setupGridRecycler with a vertical LinearLayoutManager and 10 dp spacing. The same
     * rules for decoration removal and adapter reuse apply.
     */
    private fun setupListRecycler() {
        val pageBinding = this.binding ?: return

        pageBinding.recyclerView.apply {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            layoutManager = LinearLayoutManager(requireContext())

            if (listAdapter == null) {
                listAdapter = ListVideoAdapter().also {
                    it.addOnItemChildClickListener(R.id.more) { a, v, p ->
                        onListMoreClick(a, v, p)
                    }

                    it.setOnItemClickListener { a, v, p -> onListItemClick(a, v, p) }
                }

            }

            val adapter = listAdapter!!
            adapter.submitList(videos)
            this.adapter = adapter

            addItemDecoration(
                RecyclerViewLinearSpaceItemDecoration.a(requireContext()).b(ConvertUtils.dp2px(dpToPx(10f))).a()
            )
            AppUtils.disableItemAnimations(this)
        }
    }

    private fun onListMoreClick(
        adapter: BaseQuickAdapter<VideoFileEntity, *>,
        view: View,
        position: Int
    ) {
        showBsDialogFrom("fileMore", adapter.getItem(position))
    }

    private fun onListItemClick(
        adapter: BaseQuickAdapter<VideoFileEntity, *>,
        view: View,
        position: Int
    ) {
        logEvent("click_video")
        showAdThen {
            openPlayerForList(position, it)
        }

    }


    /**
     * Builds the same intent as openPlayerForGrid: the position under DATA1 and every path of
     * videos, in order, under DATA2.
     */
    private fun openPlayerForList(position: Int, unused: Int) {
        val paths = videos.map { it.path } as ArrayList<String>
        startIntent(
            ScreenActivity.createIntent(requireContext())
                .putExtra("DATA1", position)
                .putStringArrayListExtra("DATA2", paths)
                .putExtra("DATA3", "")
                .putExtra("DATA4", ""),
            1
        )
    }

    private fun loadNativeAd() {
        val config = RemoteConfigManager.adConfig.ad_chance!!
        // The native ad is only requested when the remote flag na2 is true and the view still has
        // its ad frame.
        if (!config.na2!!) return

        val frame = binding?.adNativeFrame ?: return

        NativeAd().apply {
            // The helper is kept so onDestroyViewHook can destroy it together with the view.
            adHelper = this
            show(requireActivity(), frame, NoOpListener())
        }
    }

    /**
     * The empty group is visible exactly when videos has no entries. Callers run this after loads
     * and removals, so it follows the list's contents.
     */
    private fun updateEmptyState() {
        this.binding?.emptyGroup?.apply {
            if (videos.isNotEmpty())
                visibility = View.GONE
            else
                visibility = View.VISIBLE
        }


    }

    private fun checkAdAndRefresh() {
        lifecycleScope.launch {
            // The purchase state is read on each call, for example after the purchase-refresh
            // event. Either a native ad is loaded, or the VIP button and the ad frame are cleared.
            val isPurchased = PaymentState.isPurchased()
            withContext(Dispatchers.Main) {
                if (!isPurchased) {
                    loadNativeAd()
                } else {
                    // A purchase hides the VIP button and empties the ad frame.
                    binding?.vip?.visibility = View.GONE
                    binding?.adNativeFrame?.removeAllViews()
                }
            }
        }
    }

    /**
     * Clears all six check icons, then sets the checkmark on the one matching sortType. A value
     * outside 0..5 would leave all six empty.
     */
    private fun updateSortIcons(binding: TwoBsdialogSortSelectBinding) {
        binding.apply {
            select1.setImageDrawable(null)
            select2.setImageDrawable(null)
            select3.setImageDrawable(null)
            select4.setImageDrawable(null)
            select5.setImageDrawable(null)
            select6.setImageDrawable(null)

            when (sortType) {
                0 -> select1.setImageResource(R.drawable.two_icon_checkmark)
                1 -> select2.setImageResource(R.drawable.two_icon_checkmark)
                2 -> select3.setImageResource(R.drawable.two_icon_checkmark)
                3 -> select4.setImageResource(R.drawable.two_icon_checkmark)
                4 -> select5.setImageResource(R.drawable.two_icon_checkmark)
                5 -> select6.setImageResource(R.drawable.two_icon_checkmark)
            }
        }


    }
    /**
     * Called after each display toggle so the icon matches the new displayMode.
     */
    private fun updateDisplayIcon() {
        binding?.apply {
            if (displayMode == 0)
                display.setImageResource(R.drawable.two_icon_view_medium)
            else
                display.setImageResource(R.drawable.two_icon_view_list)
        }

    }


    companion object {
        val TAG: String = VideoFragment::class.java.simpleName

        /**
         * A process-wide list kept in step with videos on rename and delete. Because it is a
         * CopyOnWriteArrayList, the loop in renameVideoFile on the IO thread walks a snapshot
         * while other threads may change it.
         */
        val sharedVideos = CopyOnWriteArrayList<VideoFileEntity>()
    }


    /**
     * Reloads from storage and sorts off the main thread, then hands the new list and its diff to
     * applyRefreshedList on the main thread. It returns at once if the fragment is not added or a
     * refresh is still running. withLoading only decides whether the loading indicator is shown
     * and hidden.
     */
    internal fun refreshVideos(withLoading: Boolean) {

        if (
            !isAdded ||
            refreshing
        ) return

        // The context is taken before switching to IO, because requireContext throws once the
        // fragment is detached.
        val context = requireContext()

        refreshing = true

        if (withLoading) {
            showLoading()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val currentList = viewModel.listLocalVideos(context)
            val sorted = viewModel.sortVideoList(sortType, currentList)

            // The copies give DiffUtil fixed lists while videos may change elsewhere. Passing
            // false turns off move detection, so a reorder is dispatched as removals and
            // insertions.
            val oldList = ArrayList(videos)
            val newList = ArrayList(sorted)

            val diffResult =
                DiffUtil.calculateDiff(DiffCallbackVideo(oldList, newList), false)

            withContext(Dispatchers.Main) {
                refreshing = false
                applyRefreshedList(this@VideoFragment, newList, diffResult)
                // Runs after the new list is applied, so the empty state reflects the new
                // contents.
                updateEmptyState()

                if (withLoading)
                    hideLoading()
            }
        }


    }

    // Re-sorts the currently loaded list after the sort type changed
    private fun refreshVideoList() {
        // Uses the current sortType. For example, after the third label is chosen, a copy of
        // videos is reordered with type 2 on IO, and the diff is then sent to the active adapter
        // on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val sorted = viewModel.sortVideoList(sortType, ArrayList(videos))

            val oldList = ArrayList(videos)
            val newList = ArrayList(sorted)

            val diffResult =
                DiffUtil.calculateDiff(DiffCallbackVideo(oldList, newList), false)

            withContext(Dispatchers.Main) {
                // videos is a val, so its contents are replaced in place before the diff tells the
                // active adapter what changed.
                videos.clear()
                videos.addAll(sorted)
                dispatchDiff(diffResult)
            }
        }
    }

    private fun removeItemFromAdapter(item: VideoFileEntity) {
        val adapter =
            if (displayMode == 1) listAdapter else gridAdapter
        adapter?.remove(item)
    }

    internal fun dispatchDiff(diffResult: DiffUtil.DiffResult) {
        val adapter =
            if (displayMode == 1) listAdapter else gridAdapter
        // Nothing happens when the active adapter has never been created.
        adapter?.let { diffResult.dispatchUpdatesTo(it) }
    }

    /**
     * Checks that the file exists and shows the loading indicator on the calling thread, then
     * hands the rest of the rename to renameFileCoroutine on IO.
     */
    internal fun renameLocalVideoFile(
        newName: String,
        item: VideoFileEntity,
        dialog: BaseBottomSheetDialogFragment
    ) {
        if (!FileUtils.isFileExists(item.path)) {
            showToast("File does not exist")
            return
        }

        showLoading()

        lifecycleScope.launch(Dispatchers.IO) {
            renameFileCoroutine(item, newName, this@VideoFragment, dialog)
        }
    }

    /**
     * Renames through the content resolver at uri, which must be non-null. On success the new path
     * is the old directory plus newName plus the old extension, so /x/clip.mp4 renamed to trip
     * becomes /x/trip.mp4. That path then goes to VideoCollectStore, the matching sharedVideos
     * entry and item.
     */
    internal fun renameVideoFile(
        newName: String,
        item: VideoFileEntity,
        dialog: BaseBottomSheetDialogFragment,
        resolver: ContentResolver,
        uri: Uri?
    ) {
        if (!FileUtils.isFileExists(item.path)) {
            showToast("File does not exist")
            return
        }

        showLoading()

        lifecycleScope.launch(Dispatchers.IO) {

            val renamed = viewModel.renameMediaUri(newName, resolver, uri!!)

            // On failure only the loading indicator is hidden. The sheet stays open and item keeps
            // its old path and name.
            if (!renamed) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                }
                return@launch
            }

            val newPath =
                FileUtils.getDirName(item.path) +
                        newName +
                        "." +
                        FileUtils.getFileExtension(item.path)

            // The file has its new name already, so the store follows it even if the tab is gone.
            withContext(NonCancellable) {
                VideoCollectStore.updateItem(
                    Utils.getApp(),
                    item.path,
                    newPath
                )
            }
            // Only the first entry with the old path is changed.
            for (entity in sharedVideos) {
                if (entity.path == item.path) {
                    entity.path = newPath
                    break
                }
            }

            // The entity is changed in place rather than replaced, so the full
            // notifyDataSetChanged below redraws it with the new name.
            item.path = newPath
            item.name = newName

            lifecycleScope.launch(Dispatchers.Main) {
                (if (displayMode == 1) listAdapter else gridAdapter)?.notifyDataSetChanged()
                dialog.dismiss()
                hideLoading()
            }
        }

    }

    /**
     * Deletes a plain file. The store entry and file removal run on IO, while the entity leaves
     * the adapter, videos and sharedVideos straight away on the calling thread, before the IO work
     * finishes.
     */
    private fun removeVideoFile(entity: VideoFileEntity) {

        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(requireContext(), entity.path)
            FileUtils.delete(entity.path)
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }

        removeItemFromAdapter(entity)
        videos.remove(entity)
        sharedVideos.remove(entity)
        updateEmptyState()
    }

    /**
     * Works like removeVideoFile but deletes through the content resolver. Both resolver and uri
     * must be non-null.
     */
    private fun deleteVideoFile(
        entity: VideoFileEntity,
        resolver: ContentResolver?,
        uri: Uri?
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(requireContext(), entity.path)
            viewModel.deleteMediaUri(resolver!!, uri!!)
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }

        removeItemFromAdapter(entity)
        videos.remove(entity)
        sharedVideos.remove(entity)
        updateEmptyState()
    }

    /**
     * Runs AppUtils.moveVideo on IO with the HomeActivity event channel, so the host activity must
     * be a HomeActivity or the cast throws. Its callback reports a result code plus a resolver and
     * uri, which onRequestResult turns into a deletion.
     */
    internal fun requestStoragePermission(item: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {

            AppUtils.moveVideo(
                requireActivity(),
                (activity as HomeActivity).getEventChannel(),
                item
            ) { result, resolver, uri ->
                onRequestResult(
                    result,
                    item,
                    resolver,
                    uri
                )
            }
        }

    }

    private fun getBindingOfDelegate(): TwoPageVideoBinding {
        return this.bindingDelegate
    }

    /**
     * Maps the result code. A positive code deletes through the resolver, zero deletes the file by
     * path, and a negative code only hides the loading indicator. Each branch moves to the main
     * thread because removal touches the adapters, and the method always returns 0.
     */
    private fun onRequestResult(
        result: Int,
        item: VideoFileEntity,
        resolver: ContentResolver,
        uri: Uri
    ): Int {
        when {
            result > 0 -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    deleteVideoFile(item, resolver, uri)
                }
            }

            result == 0 -> {

                lifecycleScope.launch(Dispatchers.Main) {
                    removeVideoFile(item)
                }
            }

            result < 0 -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                }
            }
        }

        return 0
    }


    private fun onVideoDeleteEvent(event: String) {
        refreshVideos(false)
    }

    private fun onPurchaseRefresh(event: String) {
        checkAdAndRefresh()
    }

    private fun onTabChange(tab: String) {

        // The first refresh runs only when tab "0" arrives, the parent FilmFragment's
        // selectedIndex is 0 and the refresh has not run before. Any other parent makes
        // filmTabIndex null and skips it.
        val filmFragment = parentFragment as? FilmFragment
        val filmTabIndex = filmFragment?.selectedIndex

        if (tab == "0" &&
            filmTabIndex == 0 &&
            firstLoad
        ) {
            // firstLoad is still true here, so this first load shows the loading indicator.
            refreshVideos(firstLoad)
            firstLoad = false
        }
    }

    private fun onPrivateFileRefresh(event: String) {
        refreshVideos(false)
    }

    private fun onDownloadComplete(path: String) {
        refreshVideos(false)
    }

    private fun onRenameEvent(event: String) {
        refreshVideos(false)
    }

    /** Passes 1 to [consumer] once an interstitial ad was dismissed, 0 when no ad is shown. */
    fun showAdThen(consumer: Consumer<Int>) {
        lifecycleScope.launch {
            // A purchase overrides the remote flag in5, so paying users never wait for an
            // interstitial.
            var showAd = RemoteConfigManager.adConfig.ad_chance!!.in5!!
            if (PaymentState.isPurchased()) showAd = false

            withContext(Dispatchers.Main) {
                if (showAd) {
                    logEvent("video_time")
                    AdManager.getInstance(requireContext()).show(
                        requireActivity(),
                        ConsumerCallback(consumer),
                    )
                } else {
                    consumer.accept(0)
                }
            }
        }
    }

    fun showToast(msg: String) = showToastSuccess(msg)

    fun hideLoading() = dismissLoading()

    /**
     * Holds only the consumer, so the dismiss callback passed to AdManager keeps no reference to
     * the fragment.
     */
    private class ConsumerCallback(private val consumer: Consumer<Int>) : OnAdDismissCallback() {
        override fun onAdDismissed() {
            consumer.accept(1)
        }
    }
}
