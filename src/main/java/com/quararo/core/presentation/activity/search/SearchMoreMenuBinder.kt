/*
 * Fills the action sheet for one search-result video with a thumbnail, file name, favourite
 * toggle, share, delete and rename. onCreated hands the generic binding to bindMoreMenu, which
 * casts the binding and the item to their concrete types and wires each row. Favourite state is
 * read once from VideoCollectStore off the main thread. The other rows call back into
 * SearchActivity or close the sheet through the dialog fragment.
 */
package com.quararo.core.presentation.activity.search

import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.domain.entity.VideoFileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogFactory.BottomSheetBuilderCallback
import unnamed.GlideImageLoader
import unnamed.ShareHelper
import unnamed.TextViewHelper

/**
 * item must be a non-null VideoFileEntity when the sheet binds: a null item throws
 * NullPointerException at the !! and any other type throws ClassCastException.
 */
class SearchMoreMenuBinder(private val item: Any?, private val activity: SearchActivity) :
    BottomSheetBuilderCallback<ViewBinding> {

    override fun onCreated(
        binding: ViewBinding,
        params: BaseParams?,
        baseBottomSheetDialog: BaseBottomSheetDialog,
        baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment
    ) {
        // The sheet must have been built with TwoBsdialogDownloadFileMoreBinding, otherwise this
        // cast throws.
        bindMoreMenu(binding as TwoBsdialogDownloadFileMoreBinding, params, baseBottomSheetDialog, baseBottomSheetDialogFragment)
    }

    fun bindMoreMenu(binding: TwoBsdialogDownloadFileMoreBinding, p: BaseParams?, baseBottomSheetDialog: BaseBottomSheetDialog, baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment) {
        val videoFile = item!! as VideoFileEntity
        // Posted to the name view's message queue, so the name text is set after this binding pass
        // rather than inline.
        binding.name.post {
            showFileName(binding.name, videoFile)
        }
        GlideImageLoader.loadRoundedPath(activity, R.drawable.two_transparent_defalut, R.drawable.two_transparent_defalut, 8f, videoFile.path, binding.img)
        // The favorite row reflects the stored favourites when the sheet opens. Its label, both
        // icons and its click action all come from the same isMarked value; the views are set on
        // the main thread.
        activity.lifecycleScope.launch {
            // first() takes only the store's current list and stops collecting, so this code does
            // not rebind the row if favourites change while the sheet is open. For example, stored
            // paths [/a.mp4] and an item path of /a.mp4 give isMarked true.
            val isMarked = withContext(Dispatchers.IO) {
                VideoCollectStore.getAllItem(activity).first().contains(videoFile.path)
            }
            favoriteStateLoader(activity, videoFile, binding)
            // This code sets no listener on item2 until the lookup returns. A marked item gets the
            // unstar background and a click that unmarks it; an unmarked item gets a click that
            // marks it.
            if (isMarked) {
                binding.editedImg2.setBackgroundResource(R.drawable.two_search_icon_unstar)
                binding.editedImg2.setImageResource(R.drawable.two_search_icon_3)
                binding.item2.setOnClickListener {
                    activity.unmarkAsFavorite(videoFile)
                }
            } else {
                binding.editedImg2.setBackgroundResource(R.drawable.two_video_info_unfavorite_btn_bg)
                binding.editedImg2.setImageResource(R.drawable.two_search_icon_4)
                binding.item2.setOnClickListener {
                    activity.markAsFavorite(videoFile)
                }
            }
        }
        // The share, delete and rename rows are wired straight away, without waiting for the
        // favourite lookup.
        binding.item3.setOnClickListener {
            shareVideo(videoFile, activity, baseBottomSheetDialogFragment, it)
        }
        binding.item4.setOnClickListener {
            deleteVideo(baseBottomSheetDialogFragment, activity, videoFile, it)
        }
        binding.item5.setOnClickListener {
            renameVideo(activity, videoFile, it)
        }
    }

    /**
     * FileUtils.getFileName keeps the text after the last separator, so /storage/Movies/clip.mp4
     * shows as clip.mp4.
     */
    private fun showFileName(view: AppCompatTextView, item: VideoFileEntity) {
        TextViewHelper.setText(view, FileUtils.getFileName(item.path))
    }

    private fun shareVideo(item: VideoFileEntity, activity: SearchActivity, baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment, it: View) {
        val path = item.path
        // A null or empty path, or one of a missing file, shows the expired message. In that case
        // the sheet stays open and nothing is shared.
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) {
            activity.showToast("The file has expired")
        } else {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority.
            val shareFile = File(path)
            // 获取文件的 URI (必须使用 FileProvider)
            val fileUri: Uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".sdcardFileProvider", // 对应 Manifest 中定义的 authorities
                shareFile
            )
            ShareHelper.Builder(activity)
                .setContentType("video/*")
                .setShareFileUri(fileUri)
                .setDirectShare(false)
                .setTitle("Share Video")
                .setRequestCode(9001)
                .setGrantReadPermission(true)
                .setShareListener(EmptyDialogCallback())
                .build()
                .share()
            // The sheet closes only after share() has been called.
            baseBottomSheetDialogFragment.dismiss()
        }
    }

    private fun deleteVideo(baseBottomSheetDialogFragment: BaseBottomSheetDialogFragment, activity: SearchActivity, item: VideoFileEntity, it: View) {
        // The sheet is dismissed before the activity is asked to confirm the delete.
        baseBottomSheetDialogFragment.dismiss()
        activity.confirmDeleteFile(item)
    }

    private fun renameVideo(activity: SearchActivity, item: VideoFileEntity, it: View) {
        // Rename leaves this sheet open and passes the type "rename" and the same item to the
        // activity.
        activity.showBsDialogFrom("rename", item)
    }
}
