/*
 * Implements a video search screen that filters a local copy of VideoFragment.sharedVideos by name
 * as the user types, lists the matches, and acts on them. initData fills videoList, and each text
 * change runs search, which filters on the IO dispatcher and hands the matches to
 * searchResultsUpdate on the main thread. Tapping a row goes through an ad check and then opens
 * ScreenActivity. The more button opens a bottom sheet whose binders call back into rename, copy,
 * delete and favourite methods. Those methods keep sharedVideos, videoList, searchResults and the
 * adapter in step, and deletion results come back through actionChannel.
 */
package com.quararo.core.presentation.activity.search

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonBindingActivity
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoPageSearchBinding
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.presentation.activity.home.VideoFragment
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class SearchActivity :
    CommonBindingActivity<TwoPageSearchBinding>(R.layout.two_page_search) {

    /**
     * Created on first access with no locking; ViewModelProvider returns the same instance for
     * this activity across configuration changes.
     */
    internal val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SearchViewModel::class.java]
    }

    /**
     * Built once in initListRecycler and reused if that method runs again.
     */
    internal var adapter: BaseQuickAdapter<VideoFileEntity, *>? = null
    /**
     * The list that search filters, refilled from sharedVideos after each rename or delete; a
     * copy-on-write list lets the IO filter iterate a snapshot while main-thread code clears and
     * refills it.
     */
    internal val videoList = CopyOnWriteArrayList<VideoFileEntity>()
    /**
     * Handed to the adapter by submitList, so rows shown and positions passed to openPlayer refer
     * to this list.
     */
    internal val searchResults = arrayListOf<VideoFileEntity>()
    /**
     * Latest keyword typed; a search job compares its own keyword to this before filtering.
     */
    internal var query = ""
    private var searchJob: Job? = null
    /**
     * Rendezvous channel, so a send in onActivityResult suspends until whoever holds the channel
     * receives the code.
     */
    internal val actionChannel = Channel<Int>(Channel.RENDEZVOUS)
    /**
     * Position of the row whose more button was tapped last.
     */
    internal var selectedIndex: Int = 0

    override fun createBinding(): TwoPageSearchBinding = _binding

    companion object {
        fun createIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    /**
     * Binds to the first child of the content view, which is the two_page_search layout set
     * through the superclass constructor.
     */
    private val _binding: TwoPageSearchBinding by viewBinding { activity: SearchActivity ->
        TwoPageSearchBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Only "rename" and "fileMore" show a sheet here; any other type only reaches the superclass.
     * The item is passed unchanged to the sheet's binder.
     */
    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
        when (type) {
            "rename" -> {
                createBsDialog<ViewBinding>(
                    TwoBsdialogFileRenameBinding.inflate(layoutInflater),
                    null,
                    RenameDialogBinder(item, this)
                ).showByBindingName(getSupportFM())
            }

            "fileMore" -> {
                createBsDialog<ViewBinding>(
                    TwoBsdialogDownloadFileMoreBinding.inflate(layoutInflater),
                    null,
                    SearchMoreMenuBinder(item, this)
                ).showByBindingName(getSupportFM())
            }
        }
    }

    // 初始化沉浸式状态栏相关设置
    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color)
            .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
            .navigationBarDarkIcon(true) // 导航栏图标是深色，不写默认为亮色
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Hides the keyboard before the screen closes; binding!! throws if the binding is null at this
     * point.
     */
    override fun onBeforeFinish() {
        super.onBeforeFinish()
        KeyboardUtils.hideSoftInput(binding!!.search)
    }

    override fun initListeners() {
        binding?.back?.setOnClickListener { v ->
            onBackClick(v)
        }
        binding?.clear?.setOnClickListener { v ->
            onClearClick(v)
        }
        binding?.search?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit, including the setText("") from the clear button, starts a search and
            // refreshes the clear button.
            override fun afterTextChanged(editable: Editable?) {
                search(editable.toString())
                updateClearVisibility()
            }
        })
    }

    /**
     * Cancelling the previous job before launching keeps only the newest keyword able to post
     * results. Typing "a" then "ab" quickly cancels the "a" job, so only matches for "ab" arrive.
     * Matching is a case-insensitive substring test, so "clip" matches "My_Clip.mp4". An empty
     * keyword only cancels the job and leaves searchResults as they were.
     */
    private fun search(keyword: String) {
        query = keyword
        if (keyword.isNotEmpty()) {
            searchJob?.cancel()
            searchJob = lifecycleScope.launch(Dispatchers.IO) {
                // Skips filtering if another keystroke changed query after this job was launched.
                if (query == keyword) {
                    val filteredList = videoList.filter {
                        it.name.contains(keyword, ignoreCase = true)
                    }
                    withContext(Dispatchers.Main) {
                        searchResultsUpdate(this@SearchActivity, keyword, filteredList)
                    }
                }
            }
        } else {
            searchJob?.cancel()
        }
    }

    private fun updateClearVisibility() {
        // Shows the clear button only while the field has text.
        if (!binding?.search?.text.isNullOrEmpty()) {
            binding?.clear?.visibility = View.VISIBLE
        } else {
            binding?.clear?.visibility = View.GONE
        }
    }

    private fun onClearClick(v: View) {
        // Clearing the text fires the watcher with an empty keyword, which cancels any pending
        // search before the results are emptied below.
        binding?.search?.setText("")
        searchResults.clear()
        adapter?.notifyDataSetChanged()
        updateEmptyVisibility()
    }

    private fun showKeyboard() {
        // Needed because this runs 300 ms after initViews and the activity may be closing by then.
        if (isFinishing) return
        KeyboardUtils.showSoftInput(binding!!.search)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun initData() {
        // A snapshot taken once; later changes to sharedVideos reach this list only where the code
        // refills it.
        videoList.addAll(VideoFragment.sharedVideos)
    }

    override fun onCreateExtra() {
        // A missing extra gives start type 0.
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    override fun initViews() {
        initListRecycler()
        updateClearVisibility()
        updateEmptyVisibility()
        // The delay gives the view time to attach before the keyboard is requested.
        binding?.search?.postDelayed({
            showKeyboard()
        }, 300)
    }

    /**
     * Sends the paths of all current results plus the tapped index, so the player starts at that
     * entry and can move through the rest; request code 1.
     */
    private fun openPlayer(position: Int, adResult: Int) {
        val stringArrayListOf = arrayListOf<String>()
        for (video in searchResults) {
            stringArrayListOf.add(video.path)
        }
        val intent = ScreenActivity.createIntent(
            this
        ).putExtra("DATA1", position)
            .putStringArrayListExtra("DATA2", stringArrayListOf)
            .putExtra("DATA3", "")
            .putExtra("DATA4", "")
        startIntent(
            intent,
            1,
        )
    }

    private fun initListRecycler() {
        val binding = binding ?: return
        // Removes the earlier spacing decoration so a repeated call does not stack spacing.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        if (adapter == null) {
            adapter = SearchResultAdapter().apply {
                addOnItemChildClickListener(R.id.more) { itemAdapter, view, position ->
                    onMoreClick(itemAdapter, view, position)
                }
                setOnItemClickListener { itemAdapter, view, position ->
                    onItemClick(itemAdapter, view, position)
                }
            }
        }
        // The adapter is given searchResults itself, which is the list later updated through the
        // adapter and through searchResults directly.
        adapter!!.submitList(searchResults)
        binding.recyclerView.adapter = adapter
        // Adds spacing between rows, based on 10 dp.
        binding.recyclerView.addItemDecoration(
            RecyclerViewLinearSpaceItemDecoration.a(this)
                .b(ConvertUtils.dp2px(dpToPx(10f)))
                .a()
        )
        AppUtils.disableItemAnimations(binding.recyclerView)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        logEvent("click_video")
        showAdThen { adResult ->
            openPlayer(position, adResult)
        }
    }

    /**
     * An ad is wanted unless the remote in5 flag is false or the user has purchased; either
     * condition turns it off. ad_chance!! and in5!! throw if the remote config lacks them.
     * ShowAdThenAccept receives the decision and the callback.
     */
    private fun showAdThen(callback: Consumer<Int>) {
        lifecycleScope.launch {
            val adNeed = Ref.BooleanRef()
            adNeed.element = true
            if (!RemoteConfigManager.adConfig.ad_chance!!.in5!!) {
                adNeed.element = false
            }
            if (PaymentState.isPurchased()) {
                adNeed.element = false
            }
            withContext(Dispatchers.Main) {
                ShowAdThenAccept(adNeed, this@SearchActivity, callback).invoke(this)
            }
        }
    }

    internal fun updateEmptyVisibility() {
        if (this@SearchActivity.searchResults.isEmpty()) {
            binding?.emptyGroup?.visibility = View.VISIBLE
        } else {
            binding?.emptyGroup?.visibility = View.GONE
        }
    }

    private fun onMoreClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Stored before the sheet opens so the sheet's actions can refer to this row.
        selectedIndex = position
        showBsDialogFrom("fileMore", adapter.getItem(position) as VideoFileEntity?)
    }

    /**
     * Copies the file next to the original under a new base name with the same extension, showing
     * a loading indicator while the work runs on the IO dispatcher.
     */
    private fun copyFile(
        nameCopy: String,
        task: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment
    ) {
        if (!FileUtils.isFileExists(task.path)) {
            showToast("File does not exist")
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // For path /a/b/clip.mp4 and nameCopy "clip2", getDirName gives "/a/b/", so the target
            // is /a/b/clip2.mp4.
            val target = FileUtils.getDirName(task.path) + nameCopy + "." + FileUtils.getFileExtension(task.path)
            // File.copyTo does not overwrite, so an existing target counts as a failure here, as
            // does any IO error.
            val copied = runCatching { File(task.path).copyTo(File(target)) }.isSuccess
            withContext(Dispatchers.Main) {
                hideLoading()
                if (!copied) {
                    showToast("Copy failed")
                }
                // The sheet is dismissed whether or not the copy worked.
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Renames through the content resolver via the view model. On success it updates the
     * favourites store, the shared entry, videoList and the passed entity to the new path and name
     * before the success block dismisses the sheet.
     */
    internal fun renameVideo(
        newName: String,
        video: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment,
        contentResolver: ContentResolver,
        uri: Uri
    ) {
        if (!FileUtils.isFileExists(video.path)) {
            showToast("File does not exist")
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val renamed = viewModel.renameMediaUri(newName, contentResolver, uri)
            if (!renamed) {
                lifecycleScope.launch(Dispatchers.Main, block = RenameFailedNotice(this@SearchActivity))
            } else {
                // Rebuilds the path the same way as copyFile: directory, new name, dot, original
                // extension.
                val newFileName = FileUtils.getDirName(video.path) + newName + "." + FileUtils.getFileExtension(video.path)
                VideoCollectStore.updateItem(this@SearchActivity, video.path, newFileName)
                // Matches by the old path, so this lookup must run before video.path is changed
                // below.
                val find = VideoFragment.sharedVideos.find { entity ->
                    entity.path == video.path
                }
                if (find != null) {
                    find.path = newFileName
                    find.name = newName
                }
                videoList.clear()
                videoList.addAll(VideoFragment.sharedVideos)
                video.path = newFileName
                video.name = newName
                lifecycleScope.launch(Dispatchers.Main, block = RenameSuccessDismiss(this@SearchActivity, fragment))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9901 is the only request code handled here; its result code is passed into
        // actionChannel, which confirmDeleteFile gives to AppUtils.moveVideo.
        if (requestCode == 9901) {
            lifecycleScope.launch {
                actionChannel.send(resultCode)
            }
        }
    }

    /**
     * Renames a file of the app's own folders by its path, keeping its extension.
     */
    internal fun renameLocalVideo(newName: String, video: VideoFileEntity, fragment: BaseBottomSheetDialogFragment) {
        if (!FileUtils.isFileExists(video.path)) {
            showToast("File does not exist")
            return
        }
        showLoading()
        // The rename itself and the follow-up UI work are done by RenameVideoFile on the IO
        // dispatcher.
        lifecycleScope.launch(Dispatchers.IO, block = RenameVideoFile(video, newName, this, fragment))
    }

    internal fun confirmDeleteFile(video: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A positive code deletes through the content resolver, zero deletes by path, and a
            // negative code only shows an error.
            AppUtils.moveVideo(
                this@SearchActivity,
                actionChannel,
                video
            ) { code, contentResolver, uri ->
                if (code > 0) {
                    lifecycleScope.launch(Dispatchers.Main, block = DeleteVideoWithResolver(this@SearchActivity, video, contentResolver, uri))
                } else if (code == 0) {
                    lifecycleScope.launch(Dispatchers.Main, block = RemoveVideoEntry(this@SearchActivity, video))
                } else if (code < 0) {
                    lifecycleScope.launch(Dispatchers.Main, block = DeleteFailedToast(this@SearchActivity))
                }
                // The callback always returns 0 here.
                0
            }
        }
    }

    /**
     * Removes the entry from the favourites store and deletes it through the resolver on IO. The
     * lists and adapter below are updated at once, without waiting for that deletion.
     */
    internal fun deleteVideo(
        video: VideoFileEntity,
        contentResolver: ContentResolver,
        uri: Uri
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@SearchActivity, video.path)
            viewModel.deleteMediaUri(contentResolver, uri)
            withContext(Dispatchers.Main) {
                showToast("Deleted")
                LogDeleteEvent(this@SearchActivity, video).invoke(this)
            }
        }
        // The entry is removed from the adapter, searchResults and sharedVideos, and videoList is
        // rebuilt so later searches no longer find it.
        adapter?.remove(video)
        searchResults.remove(video)
        VideoFragment.sharedVideos.remove(video)
        videoList.clear()
        videoList.addAll(VideoFragment.sharedVideos)
        updateEmptyVisibility()
    }

    /**
     * Same list updates as deleteVideo, but the file is deleted directly by its path.
     */
    internal fun removeVideo(video: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@SearchActivity, video.path)
            FileUtils.delete(video.path)
            withContext(Dispatchers.Main) {
                showToast("Deleted")
                ReportDeleteEvent(this@SearchActivity, video).invoke(this)
            }
        }
        adapter?.remove(video)
        searchResults.remove(video)
        VideoFragment.sharedVideos.remove(video)
        videoList.clear()
        videoList.addAll(VideoFragment.sharedVideos)
        updateEmptyVisibility()
    }

    /**
     * Adds the path to the favourites store, then closes open dialogs on the main thread.
     */
    internal fun markAsFavorite(video: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.addItem(this@SearchActivity, video.path)
            withContext(Dispatchers.Main) { dismissDialogs(getSupportFM()) }
        }
    }

    /**
     * Removes the path from the favourites store, then closes open dialogs on the main thread.
     */
    internal fun unmarkAsFavorite(video: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@SearchActivity, video.path)
            withContext(Dispatchers.Main) { dismissDialogs(getSupportFM()) }
        }
    }

    /**
     * Every toast from this screen goes through the success style of the base class.
     */
    fun showToast(msg: String) = showToastSuccess(msg)

    fun hideLoading() = dismissLoading()
}
