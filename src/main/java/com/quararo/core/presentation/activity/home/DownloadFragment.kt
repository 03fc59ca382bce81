package com.quararo.core.presentation.activity.home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.e
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoPageDownloadBinding
import java.io.File
import unnamed.BottomSheetBuilder
import unnamed.CoroutineContextRunner
import unnamed.DownloadTaskInfo
import unnamed.DownloadTaskManager
import unnamed.GlideImageLoader
import unnamed.MediaMetadataUtils
import unnamed.ShareHelper
import unnamed.ShareListener
import unnamed.TextViewHelper
import unnamed.ps

class DownloadFragment : CommonFragment(R.layout.two_page_download) {

    /**
     * Copies the latest task state into the list's copy and refreshes its row only when the row's
     * uiState group changes. States not listed leave the row untouched.
     */
    class TaskStateUpdater {
        suspend fun applyState(
            downloadTaskInfo: DownloadTaskInfo,
            downloadTaskInfo2: DownloadTaskInfo,
            downloadFragment: DownloadFragment,
            i: Int
        ) {
            // States -1 to 2 share uiState 2, and 6 and 8 share uiState 6. Repeated states in a
            // group cause no further refresh.
            when (downloadTaskInfo.state) {
                -1, 0, 1, 2 -> {
                    if (downloadTaskInfo2.uiState != 2) {
                        downloadTaskInfo2.copyFrom(downloadTaskInfo)
                        downloadTaskInfo2.uiState = 2
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
                // No uiState check here, so every update in states 3 or 4 copies and refreshes the
                // row again.
                3, 4 -> {
                    downloadTaskInfo2.copyFrom(downloadTaskInfo)
                    downloadTaskInfo2.uiState = 3
                    downloadFragment.notifyItemUpdated(i)
                }
                5 -> {
                    if (downloadTaskInfo2.uiState != 5) {
                        // File metadata is written onto the source task before copyFrom, so both
                        // the row copy and the persisted task carry it. The uiState 5 check keeps
                        // this work to once per task.
                        downloadTaskInfo.setFileName(e.n(downloadTaskInfo.filePath))
                        downloadTaskInfo.fileSize =
                            e.l(downloadTaskInfo.filePath)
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
                        // Saves the enriched task so the filled-in metadata is kept beyond this
                        // screen.
                        DownloadTaskManager.getInstance().updateTask(downloadTaskInfo)
                        downloadFragment.notifyItemUpdated(i)
                    }
                }
                6, 8 -> {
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
     * taskItem must be a non-null DownloadTaskInfo when the sheet is bound. Otherwise bindView
     * throws.
     */
    class MoreOptionsCallback(
        private val taskItem: Any?,
        private val hostFragment: DownloadFragment
    ) : BottomSheetBuilder.Callback {
        private fun bindFileName(
            appCompatTextView: AppCompatTextView,
            downloadTaskInfo: DownloadTaskInfo
        ) {
            TextViewHelper.setText(
                appCompatTextView,
                e.o(downloadTaskInfo.filePath)
            )
        }

        private fun shareVideo(
            downloadTaskInfo: DownloadTaskInfo,
            baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment,
            context: DownloadFragment,
            view: View,
        ) {
            val filePath: String? = downloadTaskInfo.filePath
            // A null or empty path, or one that fails e.s, ends with a toast and the sheet stays
            // open.
            if (filePath == null || filePath.length == 0 || !e.s(filePath)) {
                context.showToast("The file has expired")
                return
            }
            // This authority must match the FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException if it doesn't, or if the file lies outside the
            // provider's configured paths.
            val dir: String = context.requireContext().packageName + ".sdcardFileProvider"
            val fromFile = FileProvider.getUriForFile(context.requireContext(), dir, File(filePath))
            // Read permission is granted so the receiving app can open the content URI.
            ShareHelper.Builder(context.requireActivity()).setContentType("video/*").setShareFileUri(fromFile).setDirectShare(false).setTitle("Share Video").setRequestCode(9001).setGrantReadPermission(true).setShareListener(object : ShareListener {
                override fun onShown() {
                }

                override fun onDismissed() {
                }
            }).build().share()
            baseBottomSheetDialogFragment.dismiss()
        }

        private fun deleteDownload(
            downloadFragment: DownloadFragment,
            dialogFragment: BaseBottomSheetDialogFragment,
            downloadTaskInfo: DownloadTaskInfo,
            view: View,
        ) {
            downloadFragment.logEvent("click_down_del")
            // The sheet closes before the deletion starts. The deletion runs in lifecycleScope, so
            // it is cancelled if the fragment's lifecycle ends first.
            dialogFragment.dismiss()
            CoroutineContextRunner.launch(downloadFragment.lifecycleScope) {
                var favorite = false
                ps.c().let { executor ->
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
            bindView(binding as TwoBsdialogDownloadFileMoreBinding, params, dialog, fragment)
        }

        fun bindView(
            bding: TwoBsdialogDownloadFileMoreBinding,
            params: BaseParams?,
            dialog: BaseBottomSheetDialog,
            dialogFragment: BaseBottomSheetDialogFragment,
        ) {
            val downloadTaskInfo: DownloadTaskInfo = this.taskItem!! as DownloadTaskInfo
            val name = bding.name
            // Sets the name after the view has been laid out, not during binding.
            name.post { bindFileName(name, downloadTaskInfo) }
            val img = bding.img
            val imageLoader = GlideImageLoader
            val context = hostFragment.requireContext()
            val two_transparent_defalut = R.drawable.two_transparent_defalut
            val filePath = downloadTaskInfo.filePath
            imageLoader.loadRoundedPath(context, two_transparent_defalut, two_transparent_defalut, 8F, filePath, img)

            // The collection keeps running for every store emission until lifecycleScope is
            // cancelled. The label follows favourite changes while the sheet is open.
            CoroutineContextRunner.launch(hostFragment.lifecycleScope, ps.b()) {
                val allItem = VideoCollectStore.getAllItem(hostFragment.requireContext())
                // Favourites are matched by file path, so a renamed or moved file no longer counts
                // as a favourite.
                allItem.collect { myList ->
                    val isFavorite = myList.contains(downloadTaskInfo.filePath)
                    // Switch to the main thread to update the UI
                    CoroutineContextRunner.withContext(ps.c()) {
                        if (isFavorite) {
                            bding.label2.text = "Remove to My Favorites"
                        } else {
                            bding.label2.text = "Add to My Favorites"
                        }
                    }
                }
            }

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

    class BindingFactory : Function1<Fragment, ViewBinding> {
        override fun invoke(fragment: Fragment): ViewBinding {
            // requireView throws if this runs before the view exists or after it is destroyed.
            return TwoPageDownloadBinding.bind(fragment.requireView())
        }
    }
}
