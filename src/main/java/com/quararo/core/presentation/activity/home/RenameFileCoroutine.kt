package com.quararo.core.presentation.activity.home

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Any rename failure returns before the view model, store, list or entity are touched, so all of
 * them keep the old path.
 */
suspend fun renameFileCoroutine(entity: VideoFileEntity, name: String, fragment: VideoFragment, dialog: BaseBottomSheetDialogFragment) {
    val oldPath = entity.path
    val ext = FileUtils.getFileExtension(oldPath)
    val newFileName = "$name.$ext"
    val success = FileUtils.rename(oldPath, newFileName)
    if (!success) {
        withContext(Dispatchers.Main) {
            renameFailureAction(fragment)
        }
        return
    }
    // Must produce the same name that was handed to the rename call above: name plus "." plus ext.
    val newPath = FileUtils.getDirName(oldPath) + name + "." + ext
    val viewModel = fragment.viewModel
    viewModel.renameVideoFile(name, oldPath)
    // The store is keyed by the old path, captured before the entity's path is overwritten below.
    // The file has its new name already, so the store follows it even if the tab is gone.
    withContext(NonCancellable) { VideoCollectStore.updateItem(Utils.getApp(), oldPath, newPath) }
    val it = VideoFragment.sharedVideos.iterator()
    var target: VideoFileEntity? = null
    while (it.hasNext()) {
        val item = it.next()
        // Only the first list entry with a matching path is updated. If none matches, only the
        // entity changes.
        if (item.path == oldPath) {
            target = item
            break
        }
    }
    target?.also {
        it.path = newPath
        it.name = name
    }
    entity.path = newPath
    entity.name = name
    // UI work after the file work is switched to Main.
    withContext(Dispatchers.Main) {
        renameSuccessAction(fragment, dialog)
    }
}
