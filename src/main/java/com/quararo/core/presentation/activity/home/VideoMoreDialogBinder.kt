/*
 * Fills the bottom-sheet "more" panel for one video: its file name, a rounded cover image, the
 * favourite label, and click handlers for favourite, share, delete and rename. The dialog factory
 * calls onCreated with a generic binding, which is cast to the panel binding and passed to
 * bindMoreDialog. The video comes from the constructor's data, which must be a non-null
 * VideoFileEntity. Favourite state lives in VideoCollectStore, keyed by the file path, and is read
 * and written on the IO dispatcher, with label updates switched to the main thread. Delete and
 * rename are handed back to the owning VideoFragment.
 */
package com.quararo.core.presentation.activity.home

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
import unnamed.DialogFactory
import unnamed.GlideImageLoader
import unnamed.ShareHelper
import unnamed.TextViewHelper

class VideoMoreDialogBinder(
    private val data: Any?,
    private val owner: VideoFragment
) : DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
    
    override fun onCreated(
        binding: ViewBinding,
        params: BaseParams?,
        dialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        // The cast throws ClassCastException if the factory supplies any other binding, so this
        // binder only works with the more-panel layout.
        bindMoreDialog(binding as TwoBsdialogDownloadFileMoreBinding, params, dialog, fragment)
    }
    
    fun bindMoreDialog(
        bding: TwoBsdialogDownloadFileMoreBinding,
        params: BaseParams?,
        dialog: BaseBottomSheetDialog,
        fragment: BaseBottomSheetDialogFragment
    ) {
        // A null data throws NullPointerException and a non-entity throws ClassCastException, both
        // before any view is touched.
        val entity = data!! as VideoFileEntity
        // 更多面板：填充名称栏
        bding.name.post { showFileName(bding.name, entity) }
        // 更多面板：加载封面
        GlideImageLoader.loadRoundedPath(
            owner.requireContext(),
            R.drawable.two_transparent_defalut,
            R.drawable.two_transparent_defalut,
            8f,
            entity.path,
            bding.img
        )
        
        // 收藏状态变化：更新“添加/取消收藏”文案
        owner.lifecycleScope.launch(Dispatchers.IO) {
            // The store hands one snapshot, so the label shows the state when the sheet opens.
            VideoCollectStore.getAllItem(owner.requireContext()).collect { value ->
                val isContain = value.contains(entity.path)
                // The label text is set on the main thread, not on the context that collects.
                withContext(Dispatchers.Main) {
                    if (isContain) {
                        bding.label2.setText("Remove to My Favorites")
                    } else {
                        bding.label2.setText("Add to My Favorites")
                    }
                }
            }
        }
        // The toggle reads the store on its own instead of using the label, so it decides from the
        // stored set at the moment of the tap.
        bding.item2.setOnClickListener { switchFavourite(bding, entity) }
        bding.item3.setOnClickListener { view ->
            shareVideo(entity, owner, fragment, view)
        }
        bding.item4.setOnClickListener { view ->
            deleteFileAction(fragment, owner, entity, view)
        }
        bding.item5.setOnClickListener { view ->
            renameFileAction(owner, entity, view)
        }
    }
    
    /**
     * Adds the file to the favourites or takes it out, then shows the label of the new state.
     */
    private fun switchFavourite(bding: TwoBsdialogDownloadFileMoreBinding, entity: VideoFileEntity) {
        owner.lifecycleScope.launch(Dispatchers.IO) {
            val context = owner.requireContext()
            // Only the first emission is taken, so the coroutine ends after one read. For example,
            // a path already in the set is removed, and the label then switches to the add text.
            val isContain = VideoCollectStore.getAllItem(context).first().contains(entity.path)
            if (isContain) {
                VideoCollectStore.removeItem(context, entity.path)
            } else {
                VideoCollectStore.addItem(context, entity.path)
            }
            withContext(Dispatchers.Main) {
                bding.label2.setText(if (isContain) "Add to My Favorites" else "Remove to My Favorites")
            }
        }
    }

    private fun showFileName(view: AppCompatTextView, entity: VideoFileEntity) {
        // FileUtils.getFileName keeps the extension, so the path /movies/clip.mp4 shows as
        // clip.mp4.
        TextViewHelper.setText(view, FileUtils.getFileName(entity.path))
    }
    
    /**
     * 分享当前视频。
     */
    private fun shareVideo(entity: VideoFileEntity, fragment: VideoFragment, dialog: BaseBottomSheetDialogFragment, view: android.view.View) {
        val filePath = entity.path
        // 路径为空或文件不存在时提示已失效
        if (filePath.isNullOrEmpty() || !FileUtils.isFileExists(filePath)) {
            fragment.showToast("The file has expired")
            return
        }
        // getUriForFile needs a provider registered under this authority whose paths cover the
        // file, and it throws IllegalArgumentException otherwise.
        val authority = fragment.requireContext().packageName + ".sdcardFileProvider"
        val shareUri = FileProvider.getUriForFile(fragment.requireContext(), authority, File(filePath))
        ShareHelper.Builder(fragment.requireActivity())
            .setContentType("video/*")
            .setShareFileUri(shareUri)
            .setDirectShare(false)
            .setTitle("Share Video")
            .setRequestCode(9001)
            .setGrantReadPermission(true)
            .setShareListener(ShareDialogListener())
            .build()
            .share()
        // The sheet closes only after share() returns. The expired-file branch returns earlier and
        // leaves the sheet open.
        dialog.dismiss()
    }
    
    /**
     * 关闭弹层后交由页面处理当前视频。
     */
    private fun deleteFileAction(
        dialog: BaseBottomSheetDialogFragment,
        fragment: VideoFragment,
        entity: VideoFileEntity,
        view: android.view.View
    ) {
        // Dismissing first means the sheet is gone before the fragment starts its
        // storage-permission request for this entity.
        dialog.dismiss()
        fragment.requestStoragePermission(entity)
    }
    
    /**
     * 交由页面处理重命名。
     */
    private fun renameFileAction(fragment: VideoFragment, entity: VideoFileEntity, view: android.view.View) {
        // Unlike share and delete, this does not dismiss the more sheet. The fragment gets the
        // "rename" string and the same entity.
        fragment.showBsDialogFrom("rename", entity)
    }
    
}
