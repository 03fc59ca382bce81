/*
 * Shows the download tasks as a list and keeps each row in step with its running task. The tasks
 * are read from the database through reloadList, and then the task manager's update flow is
 * collected; TaskStateUpdater copies each update onto the matching entry in items and redraws that
 * row. Rows are matched by fileHash in the diff, the update handler and deleteTask, and items is
 * the one list that the adapter, the updater and the delete path share. The more button on a row
 * opens a bottom sheet chosen by whether the task is in state 5, and the file sheet's share,
 * delete and rename actions call back into the fragment. binding and adapter are set in initViews
 * and cleared in onDestroyViewHook, and setupListeners uses binding with !!, so it needs initViews
 * to have run first.
 */
package com.quararo.core.presentation.activity.home

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoBsdialogDownloadProgressMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoItemDownloadListBinding
import com.quararo.core.databinding.TwoPageDownloadBinding
import com.quararo.core.databinding.TwoPopuDownloadMenuBinding
import com.quararo.core.presentation.activity.help.HelpActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BasePopup
import unnamed.CoroutineContextRunner
import unnamed.DialogFactory
import unnamed.DownloadTaskInfo
import unnamed.DownloadTaskManager
import unnamed.FileHashing
import unnamed.GlideImageLoader
import unnamed.MediaMetadataUtils
import unnamed.NativeAd
import unnamed.OnAdDismissCallback
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.ShareHelper
import unnamed.ShareListener
import unnamed.TaskDatabase
import unnamed.TextViewHelper
import unnamed.TimeFormatter

class DownloadFragment : CommonFragment(R.layout.two_page_download) {

    /**
     * Binds the page layout through BindingFactory; initViews reads it once and casts it to the
     * page binding.
     */
    private val bindingDelegate by viewBinding(BindingFactory())
    /**
     * Nullable copy of the binding, so code that can run after the view is gone, such as
     * refreshVipState or loadNativeAd, can check for null first.
     */
    private var binding: TwoPageDownloadBinding? = null
    /**
     * Scoped to the host activity, so the menu's removeFailedRecords acts on the activity's view
     * model.
     */
    private val viewModel: HomeViewModel by activityViewModel()
    /**
     * Rows the adapter draws. TaskStateUpdater changes entries in place and deleteTask removes
     * them, each located by fileHash.
     */
    private val items = ArrayList<DownloadTaskInfo>()
    private var adapter: TaskAdapter? = null
    /**
     * Destroyed before loadNativeAd makes a replacement, and again when the view goes.
     */
    private var nativeAd: NativeAd? = null

    fun getItems() = items
    fun getAdapter(): RecyclerView.Adapter<*>? = adapter
    fun getBinding() = binding

    /**
     * items lives on the fragment, not the view, so a recreated view shows the rows already held,
     * and the empty group is set from them.
     */
    override fun initViews() {
        binding = bindingDelegate as TwoPageDownloadBinding
        adapter = TaskAdapter()
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        refreshEmptyState()
    }

    /**
     * Loads the list with isFirst false, then follows task updates for as long as the view lives,
     * and subscribes to two events.
     */
    override fun setupData() {
        refreshList(false)
        // Each change of a running task reaches its row; a task the list does not have yet is
        // read in from the database.
        viewLifecycleOwner.lifecycleScope.launch {
            // The launch is on viewLifecycleOwner's scope, so collecting stops when the view is
            // destroyed and no update arrives after the adapter has been dropped.
            DownloadTaskManager.getInstance().updates.collect { task ->
                if (items.none { it.fileHash == task.fileHash }) reloadList(true)
                val index = items.indexOfFirst { it.fileHash == task.fileHash }
                // The updater keeps no state of its own; the entry's uiState records what the row
                // already shows.
                if (index >= 0) TaskStateUpdater().applyState(task, items[index], this@DownloadFragment, index)
            }
        }
        // A new task reloads the list with isFirst true, and a payment change checks the VIP state
        // again.
        observeEvent("TWO_ADD_TASK_REFRESH_", androidx.lifecycle.Observer<String> { refreshList(true) })
        observeEvent("TWO_PAYMENT_REFRESH_", androidx.lifecycle.Observer<String> { refreshVipState() })
        // Also runs once now, so the ad area matches the purchase state before any payment event
        // arrives.
        refreshVipState()
    }

    override fun setupListeners() {
        binding!!.vip.setOnClickListener {
            // Logs click_sub before it opens the member screen.
            logEvent("click_sub")
            startIntent(MemberActivity.createIntent(requireContext()), 2)
        }
        binding!!.feedBack.setOnClickListener { startIntent(HelpActivity.createIntent(requireContext())) }
        binding!!.menu.setOnClickListener { showPopuFrom("menu", it) }
    }

    /**
     * Destroys the ad and drops the adapter and binding, so the fragment holds no views once its
     * view is gone. items is kept for the next view.
     */
    override fun onDestroyViewHook() {
        nativeAd?.destroy()
        nativeAd = null
        adapter = null
        binding = null
    }

    private fun refreshVipState() {
        // lifecycleScope belongs to the fragment, not the view, so this coroutine can finish after
        // onDestroyViewHook; the binding check covers that case.
        lifecycleScope.launch {
            val purchased = PaymentState.isPurchased()
            if (binding != null) toggleAdVisibility(purchased)
        }
    }

    /** Loads the native ad into its frame when the remote config allows it. */
    fun loadNativeAd() {
        val frame = binding?.adNativeFrame ?: return
        // Only a true na2 flag goes on. A null ad_chance counts as off.
        if (RemoteConfigManager.adConfig.ad_chance?.na2 != true) return
        // Destroying the previous ad first means repeated calls keep a single ad.
        nativeAd?.destroy()
        nativeAd = NativeAd().apply { show(requireActivity(), frame, object : OnAdDismissCallback() {}) }
    }

    /** Reads the tasks from the database, newest first, and hands them to ListRefreshTask. */
    fun refreshList(isFirst: Boolean) {
        // lifecycleScope runs on the main dispatcher by default, so the read happens on the main
        // thread.
        lifecycleScope.launch { reloadList(isFirst) }
    }

    /** Runs on the main thread, like the task updates, so a read cannot overwrite a newer update. */
    private fun reloadList(isFirst: Boolean) {
        // sortedByDescending builds a new list, so a task with timestamp 300 comes before one with
        // timestamp 100, and the database's list is left as it is.
        val list = ArrayList(TaskDatabase.getInstance().getAllTasks().sortedByDescending { it.timestamp })
        // Snapshot of items, so the diff compares against a fixed old list.
        val old = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            // Two rows are the same task when fileHash matches. Their contents count as equal on
            // state, percent, filePath and title, so a change only in fileSize does not mark the
            // row as changed.
            override fun areItemsTheSame(o: Int, n: Int) = old[o].fileHash == list[n].fileHash
            override fun areContentsTheSame(o: Int, n: Int) = old[o].state == list[n].state &&
                old[o].percent == list[n].percent && old[o].filePath == list[n].filePath &&
                old[o].title == list[n].title
        })
        // calculateDiff has already run synchronously on this thread, so a long list costs
        // main-thread time before ListRefreshTask gets the result.
        ListRefreshTask(list, isFirst, diff)
    }

    fun refreshEmptyState() {
        // Called after every removal. An empty list shows the empty group, and any row hides it.
        binding?.emptyGroup?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    fun notifyItemUpdated(i: Int) {
        // i is a position in items, so the caller must look it up against the current list.
        adapter?.notifyItemChanged(i)
    }

    /** Stops the task if it runs, forgets it and deletes its folder with the file. */
    fun deleteTask(info: DownloadTaskInfo) {
        // The row leaves the screen first, on the caller's thread, and the database and disk work
        // follows on IO. A task that is not in items is still deleted from the database and the
        // disk.
        val index = items.indexOfFirst { it.fileHash == info.fileHash }
        if (index >= 0) {
            items.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
        refreshEmptyState()
        lifecycleScope.launch(Dispatchers.IO) {
            TaskDatabase.getInstance().deleteTask(info)
            FileUtils.delete(info.saveDir)
            // Only for a finished task (state 5) is the path saved under the delete key, with an
            // empty string when the path is null.
            if (info.state == 5) saveString("TWO_VIDEO_FILE_DELETE_", info.filePath ?: "")
        }
    }

    fun onFileAction(code: String, info: DownloadTaskInfo) {
        // Any code other than rename does nothing.
        if (code == "rename") showBsDialogFrom("rename", info)
    }

    /** Downloads the url again as a new task under the same title. */
    fun downloadVideo(url: String, title: String?, cookie: String?) {
        // Builds a new task. Its id comes from FileHashing.md5 of prefix plus url, so the same
        // prefix and url give the same id again. The save path is the download directory joined
        // with the file name.
        val info = DownloadTaskInfo(url)
        info.name = title
        info.setFileName(title)
        info.createTime = System.currentTimeMillis()
        info.cookie = cookie
        info.setTaskId(FileHashing.md5("${info.prefix}${info.url}"))
        info.setSavePath(FileHashing.getDownloadConfig().downloadDir + "/${info.fileName}")
        // Writes on IO, then switches to main to reload with isFirst true.
        lifecycleScope.launch(Dispatchers.IO) {
            TaskDatabase.getInstance().addTask(info)
            withContext(Dispatchers.Main) { refreshList(true) }
        }
    }

    fun renameDownload(name: String, item: DownloadTaskInfo, dialog: BaseBottomSheetDialogFragment) {
        // The loading state is shown before FileRenameTask gets the item, the new name and the
        // sheet on the IO dispatcher.
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) { FileRenameTask(item, name, dialog) }
    }

    /**
     * showToast is the entry that MoreOptionsCallback's share path uses to reach the base-class
     * toast.
     */
    fun showToast(msg: String) = showToastSuccess(msg)
    fun showErrorToast(msg: String) = showToastFail(msg)
    fun hideLoading() = dismissLoading()

    /** Plays a finished file: HomeActivity opens it in the player, after an ad when one is due. */
    private fun openFile(info: DownloadTaskInfo) {
        lifecycleScope.launch {
            val isShow = Ref.BooleanRef()
            // The gate is true only when in7 is true and the user has not purchased; a null
            // ad_chance gives false. AdGateTask gets the flag and a callback that saves the path
            // under the open key.
            isShow.element = RemoteConfigManager.adConfig.ad_chance?.in7 == true && !PaymentState.isPurchased()
            AdGateTask(isShow, Consumer { saveString("TWO_DOWNLOAD_VIDEO_COMPLETE_OPEN_", info.filePath) })
        }
    }

    override fun showBsDialogFrom(type: String, item: Any?) {
        // Calls the base first. An unknown type returns in the when below before any sheet is
        // built.
        super.showBsDialogFrom(type, item)
        val binding: ViewBinding = when (type) {
            "progressMore" -> TwoBsdialogDownloadProgressMoreBinding.inflate(layoutInflater)
            "fileMore" -> TwoBsdialogDownloadFileMoreBinding.inflate(layoutInflater)
            "rename" -> TwoBsdialogFileRenameBinding.inflate(layoutInflater)
            else -> return
        }
        // Only progressMore, fileMore and rename get this far, so the else branch here is always
        // rename.
        val callback: DialogFactory.BottomSheetBuilderCallback<ViewBinding> = when (type) {
            "progressMore" -> MoreDialogBinder(item, this)
            "fileMore" -> MoreOptionsCallback(item, this)
            else -> RenameDialogBinder(item, this)
        }
        // Shown with the child fragment manager, so the sheet belongs to this fragment.
        createBsDialog(binding, null, callback).showByBindingName(getChildFM())
    }

    /** The page menu: its one entry deletes the tasks that did not finish. */
    override fun showPopuFrom(type: String, view: View, item: Any?) {
        // Any type other than menu opens nothing.
        if (type != "menu") return
        createPopup(TwoPopuDownloadMenuBinding.inflate(layoutInflater), null,
            object : DialogFactory.PopupBuilderCallback<TwoPopuDownloadMenuBinding> {
                override fun onCreated(binding: TwoPopuDownloadMenuBinding, params: BaseParams?, popup: BasePopup) {
                    binding.item3.setOnClickListener {
                        popup.dismiss()
                        viewModel.removeFailedRecords()
                        // The reload is posted 300 ms later on the anchor view and does not wait
                        // for removeFailedRecords to report back.
                        view.postDelayed({ refreshList(false) }, 300)
                    }
                }
            }).showAsDropDown(view)
    }

    /**
     * Reads rows straight from items, so every change to items needs a matching notify call.
     */
    private inner class TaskAdapter : RecyclerView.Adapter<TaskHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TaskHolder(TwoItemDownloadListBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: TaskHolder, position: Int) {
            val task = items[position]
            val b = holder.binding
            // State 5 counts as finished: the row shows file details and opens the file on tap.
            // Any other state shows progress.
            val finished = task.state == 5
            b.name.text = task.title
            // A finished row loads the local file and any other row loads the remote thumbnail,
            // with the same drawable as placeholder and error image.
            Glide.with(this@DownloadFragment).load(if (finished) task.filePath else task.thumbnailUrl)
                .placeholder(R.drawable.two_transparent_defalut).error(R.drawable.two_transparent_defalut).into(b.img)
            b.infoGroup.visibility = if (finished) View.VISIBLE else View.GONE
            // Every visibility and listener is set in both branches because rows are recycled; a
            // value left out would carry over from the previous task.
            listOf(b.progressBar, b.status, b.txt1, b.txt2, b.txt3).forEach {
                it.visibility = if (finished) View.GONE else View.VISIBLE
            }
            if (finished) {
                b.size.text = ConvertUtils.byte2FitMemorySize(task.fileSize, 1)
                b.duration.text = MediaMetadataUtils.formatDuration(task.duration)
                b.resolution.text = MediaMetadataUtils.resolutionLabel(task.resolution)
                b.date.text = TimeFormatter.format(task.timestamp, "yyyy-MM-dd")
                b.root.setOnClickListener { openFile(task) }
            } else {
                b.progressBar.progress = task.percent
                b.txt1.text = "${task.percent.toInt()}%"
                // M3U8 tasks show segment counts, such as 12/40. Other tasks show cached and total
                // bytes with one decimal place.
                b.txt2.text = if (task.videoType == DownloadTaskInfo.VIDEO_TYPE_M3U8) "${task.cachedTs}/${task.totalTs}"
                    else ConvertUtils.byte2FitMemorySize(task.cachedLength, 1) + "/" + ConvertUtils.byte2FitMemorySize(task.totalLength, 1)
                b.txt3.text = when (task.state) {
                    -1, 0 -> "Waiting"
                    1, 2 -> "Connecting"
                    6 -> "Failed"
                    7 -> "Stopped"
                    8 -> "No storage space"
                    else -> "Downloading"
                }
                // Only failed (6) and no storage (8) get the error icon; stopped (7) keeps the
                // download icon.
                b.status.setImageResource(if (task.state == 6 || task.state == 8) android.R.drawable.stat_notify_error
                    else android.R.drawable.stat_sys_download)
                // Clears a tap listener that a recycled finished row may have left.
                b.root.setOnClickListener(null)
            }
            b.more.setOnClickListener { showBsDialogFrom(if (finished) "fileMore" else "progressMore", task) }
        }
    }

    private class TaskHolder(val binding: TwoItemDownloadListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Applies one update to the listed entry and redraws its row. uiState on the entry skips
     * repeats: a state group that is already shown is ignored, except states 3 and 4, which are
     * applied every time so the progress keeps moving.
     */
    class TaskStateUpdater {
        suspend fun applyState(
            downloadTaskInfo: DownloadTaskInfo,
            downloadTaskInfo2: DownloadTaskInfo,
            downloadFragment: DownloadFragment,
            i: Int
        ) {
            when (downloadTaskInfo.state) {
                -1, 0, 1, 2 -> {
                    // Waiting and connecting share uiState 2, so a move from state 0 to 1 draws
                    // nothing new.
                    if (downloadTaskInfo2.uiState != 2) {
                        downloadTaskInfo2.copyFrom(downloadTaskInfo)
                        downloadTaskInfo2.uiState = 2
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
                // Every 3 or 4 update is copied and drawn because it carries the progress numbers.
                3, 4 -> {
                    downloadTaskInfo2.copyFrom(downloadTaskInfo)
                    downloadTaskInfo2.uiState = 3
                    downloadFragment.notifyItemUpdated(i)
                }
                5 -> {
                    // Runs once per entry: the file name, size, duration and resolution are read
                    // from the file. The filled-in task is passed to updateTask before the row
                    // redraws.
                    if (downloadTaskInfo2.uiState != 5) {
                        downloadTaskInfo.setFileName(FileUtils.getFileName(downloadTaskInfo.filePath))
                        downloadTaskInfo.fileSize =
                            FileUtils.getLength(downloadTaskInfo.filePath)
                        downloadTaskInfo.duration =
                            MediaMetadataUtils.getDurationMillis(
                                downloadTaskInfo.filePath
                            )
                        downloadTaskInfo.resolution =
                            MediaMetadataUtils.getShortSideResolution(
                                downloadTaskInfo.filePath
                            )
                        downloadTaskInfo2.copyFrom(downloadTaskInfo)
                        downloadTaskInfo2.uiState = 5
                        DownloadTaskManager.getInstance().updateTask(downloadTaskInfo)
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
                6, 8 -> {
                    // States 6 and 8 share uiState 6, so a switch between them is not drawn.
                    if (downloadTaskInfo2.uiState != 6) {
                        downloadTaskInfo2.copyFrom(downloadTaskInfo)
                        downloadTaskInfo2.uiState =
                            6
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
                7 -> {
                    if (downloadTaskInfo2.uiState != 7) {
                        downloadTaskInfo2.copyFrom(downloadTaskInfo)
                        downloadTaskInfo2.uiState =
                            7
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
            }
        }
    }

    /**
     * Binds the finished-file sheet: the name, the thumbnail and the favorite label, plus the
     * share, delete and rename rows, each acting through the host fragment.
     */
    class MoreOptionsCallback(
        private val taskItem: Any?,
        private val hostFragment: DownloadFragment
    ) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
        private fun bindFileName(
            appCompatTextView: AppCompatTextView,
            downloadTaskInfo: DownloadTaskInfo
        ) {
            TextViewHelper.setText(
                appCompatTextView,
                FileUtils.getFileName(downloadTaskInfo.filePath)
            )
        }

        private fun shareVideo(
            downloadTaskInfo: DownloadTaskInfo,
            baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment,
            context: DownloadFragment,
            view: View,
        ) {
            val filePath: String? = downloadTaskInfo.filePath
            // A null or empty path, or one that fails isFileExists, ends with a toast and the sheet stays
            // open.
            if (filePath == null || filePath.length == 0 || !FileUtils.isFileExists(filePath)) {
                context.showToast("The file has expired")
                return
            }
            // The authority is the package name plus .sdcardFileProvider and must match a declared
            // FileProvider, or getUriForFile fails.
            val dir: String = context.requireContext().packageName + ".sdcardFileProvider"
            val fromFile = FileProvider.getUriForFile(context.requireContext(), dir, File(filePath))
            // Read permission is granted on the uri so the receiving app can open the file. Both
            // listener callbacks do nothing.
            ShareHelper.Builder(context.requireActivity()).setContentType("video/*").setShareFileUri(fromFile).setDirectShare(false).setTitle("Share Video").setRequestCode(9001).setGrantReadPermission(true).setShareListener(object : ShareListener {
                override fun onShown() {
                }

                override fun onDismissed() {
                }
            }).build().share()
            // The sheet closes only after share() has been called.
            baseBottomSheetDialogFragment.dismiss()
        }

        private fun deleteDownload(
            downloadFragment: DownloadFragment,
            dialogFragment: BaseBottomSheetDialogFragment,
            downloadTaskInfo: DownloadTaskInfo,
            view: View,
        ) {
            // The sheet closes before the delete starts.
            downloadFragment.logEvent("click_down_del")
            dialogFragment.dismiss()
            // The delete runs on the main dispatcher because deleteTask changes items and the
            // adapter.
            CoroutineContextRunner.launch(downloadFragment.lifecycleScope) {
                var favorite = false
                Dispatchers.Main.let { executor ->
                    CoroutineContextRunner.withContext(executor) {
                        // If not favorited, delete the download.
                        if (!favorite) {
                            downloadFragment.deleteTask(downloadTaskInfo)
                        }
                    }
                }
            }
        }

        private fun renameDownload(
            dialogFragment: BaseBottomSheetDialogFragment,
            downloadFragment: DownloadFragment,
            downloadTaskInfo: DownloadTaskInfo,
            view: View,
        ) {
            // This sheet closes first, then the fragment opens the rename sheet for the same task.
            dialogFragment.dismiss()
            // 匹配的code值
            val expectedCode = "rename"
            downloadFragment.onFileAction(expectedCode, downloadTaskInfo)
        }

        override fun onCreated(
            binding: ViewBinding,
            params: BaseParams?,
            dialog: BaseBottomSheetDialog,
            fragment: BaseBottomSheetDialogFragment,
        ) {
            // The cast holds because showBsDialogFrom pairs this callback only with the fileMore
            // binding.
            bindView(binding as TwoBsdialogDownloadFileMoreBinding, params, dialog, fragment)
        }

        fun bindView(
            bding: TwoBsdialogDownloadFileMoreBinding,
            params: BaseParams?,
            dialog: BaseBottomSheetDialog,
            dialogFragment: BaseBottomSheetDialogFragment,
        ) {
            // taskItem must be the DownloadTaskInfo the sheet was opened for; a null item throws
            // here.
            val downloadTaskInfo: DownloadTaskInfo = this.taskItem!! as DownloadTaskInfo
            val name = bding.name
            // Setting the name is posted, so it runs after this bind returns.
            name.post { bindFileName(name, downloadTaskInfo) }
            val img = bding.img
                        val context = hostFragment.requireContext()
            val filePath = downloadTaskInfo.filePath
            GlideImageLoader.loadRoundedPath(context, R.drawable.two_transparent_defalut, R.drawable.two_transparent_defalut, 8F, filePath, img)

            // The store hands one snapshot, so the label shows the state when the sheet opens.
            CoroutineContextRunner.launch(hostFragment.lifecycleScope, Dispatchers.IO) {
                // requireContext inside the IO coroutine throws if the fragment has detached by
                // the time it runs.
                val allItem = VideoCollectStore.getAllItem(hostFragment.requireContext())
                allItem.collect { myList ->
                    val isFavorite = myList.contains(downloadTaskInfo.filePath)
                    // Switch to the main thread to update the UI
                    CoroutineContextRunner.withContext(Dispatchers.Main) {
                        if (isFavorite) {
                            bding.label2.text = "Remove to My Favorites"
                        } else {
                            bding.label2.text = "Add to My Favorites"
                        }
                    }
                }
            }

            // item3 shares, item4 deletes and item5 renames.
            bding.item3.setOnClickListener { view ->

                shareVideo(downloadTaskInfo, dialogFragment, hostFragment, view)
            }
            bding.item4.setOnClickListener { view ->
                deleteDownload(hostFragment, dialogFragment, downloadTaskInfo, view)
            }
            bding.item5.setOnClickListener { view ->
                renameDownload(dialogFragment, hostFragment, downloadTaskInfo, view)
            }

        }
    }

    /**
     * Binds the page layout to the fragment's existing view, so it works only once that view
     * exists; requireView throws before then.
     */
    class BindingFactory : Function1<Fragment, ViewBinding> {
        override fun invoke(fragment: Fragment): ViewBinding {
            return TwoPageDownloadBinding.bind(fragment.requireView())
        }
    }
}
