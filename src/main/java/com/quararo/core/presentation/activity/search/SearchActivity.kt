package com.quararo.core.presentation.activity.search

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.d
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.ViewBindingFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class SearchActivity :
    CommonBindingActivity<TwoPageSearchBinding>(R.layout.two_page_search) {

    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SearchViewModel::class.java]
    }

    private var adapter: BaseQuickAdapter<VideoFileEntity, *>? = null
    /**
     * Copy-on-write because the IO search filter iterates this list while rename rebuilds it on
     * another IO coroutine; each iteration sees a snapshot and cannot hit a
     * ConcurrentModificationException.
     */
    private val videoList = CopyOnWriteArrayList<VideoFileEntity>()
    /**
     * Only changed on Main. The adapter is given this same instance, so every change here is
     * followed by a notify call instead of a new submitList.
     */
    private val searchResults = arrayListOf<VideoFileEntity>()
    private var query = ""
    private var searchJob: Job? = null
    /**
     * Rendezvous: send suspends until moveVideo's side receives, so each forwarded result code is
     * handed over exactly once.
     */
    private val actionChannel = Channel<Int>(Channel.RENDEZVOUS)
    private var selectedIndex: Int = 0

    override fun provideBinding(): TwoPageSearchBinding = _binding

    companion object {
        fun createIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    private val _binding: TwoPageSearchBinding by ViewBindingFactory.create(this) { activity: SearchActivity ->
        TwoPageSearchBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    override fun openDialog(type: String, item: Any?) {
        super.openDialog(type, item)
        when (type) {
            "rename" -> {
                createBottomSheet(
                    TwoBsdialogFileRenameBinding.inflate(layoutInflater),
                    null
                ) { dialogBinding: TwoBsdialogFileRenameBinding, dialog: BaseBottomSheetDialogFragment ->
                    val video = item as VideoFileEntity
                    dialogBinding.etFileName.setText(video.name)
                    dialogBinding.confirm.setOnClickListener {
                        // A blank or whitespace-only name is ignored and the dialog stays open.
                        val newName = dialogBinding.etFileName.text?.toString()?.trim().orEmpty()
                        if (newName.isEmpty()) return@setOnClickListener
                        // moveVideo is called from an IO coroutine, so the callback posts UI work
                        // back to Main. Only a positive coin goes on to rename; the callback
                        // returns 0 either way.
                        lifecycleScope.launch(Dispatchers.IO) {
                            AppUtils.moveVideo(
                                this@SearchActivity,
                                actionChannel,
                                video
                            ) { coin, contentResolver, uri ->
                                if (coin > 0) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        renameVideo(newName, video, dialog, contentResolver, uri)
                                    }
                                }
                                0
                            }
                        }
                    }
                }.showByBindingName(dialogFragmentManager())
            }

            "fileMore" -> {
                createBottomSheet(
                    TwoBsdialogDownloadFileMoreBinding.inflate(layoutInflater),
                    null
                ) { dialogBinding: TwoBsdialogDownloadFileMoreBinding, dialog: BaseBottomSheetDialogFragment ->
                    val video = item as VideoFileEntity
                    // The current sheet is dismissed before the rename sheet opens, so only one is
                    // shown at a time.
                    dialogBinding.rename.setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                        openDialog("rename", video)
                    }
                    dialogBinding.copy.setOnClickListener {
                        // The copy name is read when the button is tapped, not when the sheet
                        // opens.
                        val fileName = dialogBinding.fileName.text.toString().trim()
                        lifecycleScope.launch(Dispatchers.IO) {
                            AppUtils.moveVideo(this@SearchActivity, actionChannel, video) { coin, _, _ ->
                                if (coin > 0) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        copyFile(fileName, video, dialog)
                                    }
                                }
                                0
                            }
                        }
                    }
                    dialogBinding.delete.setOnClickListener {
                        dialog.dismissAllowingStateLoss()
                        confirmDeleteFile(video)
                    }
                }.showByBindingName(dialogFragmentManager())
            }
        }
    }

    override fun onViewAction(type: String, view: View, item: Any?) {
        super.onViewAction(type, view, item)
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

    override fun onPageFinish() {
        super.onPageFinish()
        KeyboardUtils.d(currentBinding()!!.search)
    }

    override fun initListener() {
        currentBinding()?.back?.setOnClickListener { v ->
            onBackClick(v)
        }
        currentBinding()?.clear?.setOnClickListener { v ->
            onClearClick(v)
        }
        currentBinding()?.search?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                search(editable.toString())
                updateClearVisibility()
            }
        })
    }

    private fun search(keyword: String) {
        // query is set before launching so an older job can see that a newer keystroke superseded
        // it.
        query = keyword
        if (keyword.isNotEmpty()) {
            searchJob?.cancel()
            searchJob = lifecycleScope.launch(Dispatchers.IO) {
                // Checked before filtering and again before publishing, so results from a stale
                // keyword never overwrite newer ones. For example, if "ab" is typed right after
                // "a", the "a" job drops its results.
                if (query == keyword) {
                    val filteredList = videoList.filter {
                        it.name.contains(keyword, ignoreCase = true)
                    }
                    if (query == keyword) {
                        withContext(Dispatchers.Main) {
                            searchResults.clear()
                            searchResults.addAll(filteredList)
                            adapter?.notifyDataSetChanged()
                            updateEmptyVisibility()
                        }
                    }
                }
            }
        } else {
            // An empty keyword only cancels the pending filter. searchResults keep their contents
            // here; onClearClick is what empties them.
            searchJob?.cancel()
        }
    }

    private fun updateClearVisibility() {
        if (!currentBinding()?.search?.text.isNullOrEmpty()) {
            currentBinding()?.clear?.visibility = View.VISIBLE
        } else {
            currentBinding()?.clear?.visibility = View.GONE
        }
    }

    private fun onClearClick(v: View) {
        // setText("") runs afterTextChanged with an empty keyword, which cancels any running
        // filter first, so it cannot refill the list after the clear below.
        currentBinding()?.search?.setText("")
        searchResults.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun showKeyboard() {
        // The delayed call from initView can run after finish() and must not touch the keyboard
        // then.
        if (isFinishing) return
        KeyboardUtils.f(currentBinding()!!.search)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun initData() {
        videoList.addAll(VideoFragment.sharedVideos)
    }

    override fun initIntentData() {
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    override fun initView() {
        initListRecycler()
        updateClearVisibility()
        updateEmptyVisibility()
        // The keyboard request is delayed 300 ms after the views are set up.
        currentBinding()?.search?.postDelayed({
            showKeyboard()
        }, 300)
    }

    private fun openPlayer(position: Int, coin: Int) {
        val stringArrayListOf = arrayListOf<String>()
        // Paths are collected in searchResults order, so position (DATA1) indexes directly into
        // DATA2.
        for (video in searchResults) {
            stringArrayListOf.add(video.path)
        }
        val intent = ScreenActivity.createIntent(
            this
        ).putExtra("DATA1", position)
            .putStringArrayListExtra("DATA2", stringArrayListOf)
            .putExtra("DATA3", "")
            .putExtra("DATA4", "")
        startForResult(
            intent,
            1,
        )
    }

    private fun initListRecycler() {
        val binding = currentBinding() ?: return
        // Drops a previously added spacing decoration so repeated calls do not stack spacing.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter is created once and reused. Later calls only re-submit and re-attach it.
        if (adapter == null) {
            adapter = object : BaseQuickAdapter<VideoFileEntity, QuickViewHolder>() {
                override fun onCreateViewHolder(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder = QuickViewHolder(R.layout.two_item_search_video, parent)

                override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoFileEntity?) {
                    holder.setText(R.id.name, item?.name)
                }
            }.apply {
                addOnItemChildClickListener(R.id.more) { itemAdapter, view, position ->
                    onMoreClick(itemAdapter, view, position)
                }
                setOnItemClickListener { itemAdapter, view, position ->
                    onItemClick(itemAdapter, view, position)
                }
            }
        }
        adapter!!.submitList(searchResults)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            RecyclerViewLinearSpaceItemDecoration.Builder(this)
                .b(d.b(dpToPx(10f)))
                .a()
        )
        AppUtils.disableItemAnimations(binding.recyclerView)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        logEvent("click_video")
        checkRewardAd { coin ->
            openPlayer(position, coin)
        }
    }

    /**
     * Passes 1 when an ad is needed and 0 when remote config disables it or the user has
     * purchased. The callback always runs on Main.
     */
    private fun checkRewardAd(callback: Consumer<Int>) {
        lifecycleScope.launch {
            var adNeed = true
            if (!RemoteConfigManager.getRemoteConfig().ad_chance!!.in5!!) {
                adNeed = false
            }
            if (PaymentState.isPurchased()) {
                adNeed = false
            }
            withContext(Dispatchers.Main) {
                callback.accept(if (adNeed) 1 else 0)
            }
        }
    }

    private fun updateEmptyVisibility() {
        if (this@SearchActivity.searchResults.isEmpty()) {
            currentBinding()?.emptyGroup?.visibility = View.VISIBLE
        } else {
            currentBinding()?.emptyGroup?.visibility = View.GONE
        }
    }

    private fun onMoreClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedIndex = position
        openDialog("fileMore", adapter.getItem(position) as VideoFileEntity?)
    }

    private fun copyFile(
        nameCopy: String,
        task: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment
    ) {
        if (!FileUtils.s(task.path)) {
            showToast("File does not exist")
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // The target is built from pieces of the source path plus the new name and a "."
            // separator.
            val target = FileUtils.h(task.path) + nameCopy + "." + FileUtils.j(task.path)
            // copyTo does not overwrite, so an existing target fails the copy. Any failure becomes
            // the "Copy failed" toast, and the sheet is dismissed either way.
            val copied = runCatching { File(task.path).copyTo(File(target)) }.isSuccess
            withContext(Dispatchers.Main) {
                hideLoading()
                if (!copied) {
                    showToast("Copy failed")
                }
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    private fun renameVideo(
        newName: String,
        video: VideoFileEntity,
        fragment: BaseBottomSheetDialogFragment,
        contentResolver: ContentResolver,
        uri: Uri
    ) {
        // A missing source file stops here before the loader is shown.
        if (!FileUtils.s(video.path)) {
            showToast("File does not exist")
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val renamed = viewModel.renameFile(newName, contentResolver, uri)
            // On failure the sheet stays open so the name can be changed and retried.
            if (!renamed) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    showToast("Rename failed")
                }
            } else {
                val newFileName = FileUtils.h(video.path) + newName + "." + FileUtils.j(video.path)
                // The store and the sharedVideos lookup both match on the old path, so they must
                // run before video.path is overwritten below.
                VideoCollectStore.updateItem(this@SearchActivity, video.path, newFileName)
                val find = VideoFragment.sharedVideos.find { entity ->
                    entity.path == video.path
                }
                if (find != null) {
                    find.path = newFileName
                    find.name = newName
                }
                // videoList is rebuilt from sharedVideos so the next search filters by the new
                // name.
                videoList.clear()
                videoList.addAll(VideoFragment.sharedVideos)
                video.path = newFileName
                video.name = newName
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                    // selectedIndex is set by onMoreClick when the sheet opens, so it points at
                    // the row being renamed.
                    adapter?.notifyItemChanged(selectedIndex)
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 9901 are forwarded to the channel that moveVideo waits on.
        if (requestCode == 9901) {
            lifecycleScope.launch {
                actionChannel.send(resultCode)
            }
        }
    }

    private fun confirmDeleteFile(video: VideoFileEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A positive coin deletes through the content resolver, zero deletes by path, and a
            // negative coin only shows an error.
            AppUtils.moveVideo(
                this@SearchActivity,
                actionChannel,
                video
            ) { coin, contentResolver, uri ->
                if (coin > 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        deleteVideo(video, contentResolver, uri)
                    }
                } else if (coin == 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        removeVideo(video)
                    }
                } else if (coin < 0) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(
                            this@SearchActivity,
                            "Delete failed, please try again later.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                0
            }
        }
    }

    private fun deleteVideo(
        video: VideoFileEntity,
        contentResolver: ContentResolver,
        uri: Uri
    ) {
        // The file removal runs in the background, while the list updates below run at once on the
        // calling thread without waiting for it.
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@SearchActivity, video.path)
            viewModel.deleteFile(contentResolver, uri)
            withContext(Dispatchers.Main) {
                showToast("Deleted")
            }
        }
        // The entry is removed from the adapter, the results, sharedVideos and the rebuilt
        // videoList so a later search cannot bring it back.
        adapter?.x(video)
        searchResults.remove(video)
        VideoFragment.sharedVideos.remove(video)
        videoList.clear()
        videoList.addAll(VideoFragment.sharedVideos)
        updateEmptyVisibility()
    }

    private fun removeVideo(video: VideoFileEntity) {
        // Same as deleteVideo but removes by path instead of through the content resolver. The
        // list updates below likewise do not wait for it.
        lifecycleScope.launch(Dispatchers.IO) {
            VideoCollectStore.removeItem(this@SearchActivity, video.path)
            FileUtils.e(video.path)
            withContext(Dispatchers.Main) {
                showToast("Deleted")
            }
        }
        adapter?.x(video)
        searchResults.remove(video)
        VideoFragment.sharedVideos.remove(video)
        videoList.clear()
        videoList.addAll(VideoFragment.sharedVideos)
        updateEmptyVisibility()
    }
}
